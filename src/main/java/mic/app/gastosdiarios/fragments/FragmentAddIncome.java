package mic.app.gastosdiarios.fragments;

import android.os.Bundle;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import unnamed.DeferredRunnable;
import unnamed.SwitchedRunnable;

/** Records an income: the expense form with the "+" sign and the income categories. */
public class FragmentAddIncome extends FragmentAddExpense {

    @Override
    protected String getSign() {
        // The parent also passes this sign to getListCategories, so the spinner shows the income
        // categories.
        return "+";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted, so the focus request runs once the view is attached and laid out.
        view.post(new DeferredRunnable(this, 22));
    }

    @Override
    protected Runnable getAnimation() {
        return new SwitchedRunnable(28, this, Techniques.Pulse);
    }

    // Once laid out, the amount takes the focus
    public static void runPostedAction(FragmentAddIncome target) {
        target.editAmount.requestFocus();
    }

    public static void playAnimation(FragmentAddIncome target, Techniques technique) {
        target.animate(technique);
    }
}
