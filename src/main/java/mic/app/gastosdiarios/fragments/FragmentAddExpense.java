/*
 * Shows an entry form and writes one row to table_movements for each successful save. onCreateView
 * fills the account and category spinners from the database and sets the date and time to now.
 * register then wires the calculator, calendar, time picker and save button to a single
 * FragmentAddExpenseListener. The public static methods take the form as their target and set its
 * amount, date or time, run save, or play the pulse animation. Subclasses change the layout, sign,
 * listener and animation through the protected hooks. insert takes the date and time from fields,
 * so those fields must already be set.
 */
package mic.app.gastosdiarios.fragments;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.OnSaveListener;
import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;
import mic.app.gastosdiarios.files.CapturePhotos;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Functions;
import unnamed.FragmentAddExpenseListener;
import unnamed.SwitchedRunnable;

/** Records an expense: amount, account, category, detail, date, time and an optional photo. */
public class FragmentAddExpense extends Fragment {
    protected Database database;
    protected Functions functions;
    protected EditText editAmount;
    protected Spinner spinnerAccount;
    private Spinner spinnerCategory;
    private EditText editDetail;
    private TextView textDate;
    private TextView textTime;
    private ImageView imagePhoto;
    /**
     * Held in the Functions.DATE_FORMAT and TIME_FORMAT patterns; the dialogs receive and return
     * these, while the text views show the display form.
     */
    protected String date;
    protected String time;
    /**
     * Empty means no photo. setPicture replaces the value and saved clears it again.
     */
    private String picture = "";
    private CapturePhotos capturePhotos;

    protected int getLayout() {
        return R.layout.fragment_add_expense;
    }

    protected String getSign() {
        return "-";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment, before any view exists; its result arrives through setPicture.
        capturePhotos = new CapturePhotos(this, this::setPicture);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        database = new Database(requireContext());
        functions = new Functions(requireContext());
        editAmount = view.findViewById(R.id.editAmount);
        editDetail = view.findViewById(R.id.editDetail);
        spinnerAccount = view.findViewById(R.id.spinnerAccount);
        spinnerAccount.setAdapter(getAdapter(database.getListAccounts()));
        spinnerCategory = view.findViewById(R.id.spinnerCategory);
        textDate = view.findViewById(R.id.textDate);
        textTime = view.findViewById(R.id.textTime);
        imagePhoto = view.findViewById(R.id.imagePhoto);
        // the transfer's form has neither category nor photo
        if (spinnerCategory != null) {
            // Categories are filtered by getSign, so a subclass with '+' lists income categories.
            spinnerCategory.setAdapter(getAdapter(database.getListCategories(getSign())));
            imagePhoto.setOnClickListener(v -> capturePhotos.show());
        }
        Date now = new Date();
        // Locale.US keeps the digits ASCII, so the stored date and time strings are the same on
        // every device locale.
        setDate(new SimpleDateFormat(Functions.DATE_FORMAT, Locale.US).format(now));
        setTime(new SimpleDateFormat(Functions.TIME_FORMAT, Locale.US).format(now));
        // The hook a subclass overrides to wire its own listener.
        register(view);
        return view;
    }

    protected void register(View view) {
        setListener(view, new FragmentAddExpenseListener(this));
    }

    /** The calculator, calendar, time picker and save action all report to one listener. */
    protected <L extends OnSaveListener & DialogCalendar.OnUpdateDateListener
            & TimePickerDialog.OnTimeSetListener & DialogCalculator.OnUpdateResultListener>
    void setListener(View view, L listener) {
        view.findViewById(R.id.imageCalculator).setOnClickListener(v ->
                new DialogCalculator(requireContext(), listener).show(editAmount.getText().toString()));
        textDate.setOnClickListener(v -> new DialogCalendar(requireContext(), listener).show(date));
        textTime.setOnClickListener(v -> new TimePickerDialog(requireContext(), listener).show(time));
        view.findViewById(R.id.buttonSave).setOnClickListener(v -> listener.save());
    }

    protected ArrayAdapter<String> getAdapter(List<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    protected void setDate(String date) {
        this.date = date;
        // The field keeps the stored form; only the label uses the display form.
        textDate.setText(functions.getDateToDisplay(date));
    }

    protected void setTime(String time) {
        this.time = time;
        textTime.setText(functions.getTimeToDisplay(time));
    }

    private void setPicture(String picture) {
        this.picture = picture;
        // Only the icon changes to a clip; the picture itself is not shown.
        imagePhoto.setImageResource(R.drawable.clip);
    }

    protected void setAmount(String amount) {
        editAmount.setText(amount);
    }

    /** The typed amount; 0 when empty or not a number. */
    protected double getAmount() {
        try {
            // A comma decimal is accepted, so '12,5' parses as 12.5. Empty text, or '1,2,3' (which
            // becomes '1.2.3'), throws and gives 0.
            return Double.parseDouble(editAmount.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected void showMessage(int message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void insert(String account, String category, String sign, double amount,
                          String detail, String dateIdx, int transfer) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("category", category);
        values.put("sign", sign);
        values.put("amount", amount);
        values.put("detail", detail);
        // The date and time come from the fields rather than from parameters, so setDate and
        // setTime must have run before insert.
        values.put("date", date);
        values.put("time", time);
        values.put("date_idx", dateIdx);
        // Each movement records the currency its account has at the moment of saving.
        values.put("iso_code", database.getISOCodeFromAccount(account));
        values.put("picture", picture);
        // This form always passes 0 here.
        values.put("transfer", transfer);
        database.getWritableDatabase().insert("table_movements", null, values);
    }

    protected String getDetail() {
        return editDetail.getText().toString().trim();
    }

    private void save() {
        double amount = getAmount();
        // Zero also covers empty and unreadable input, because getAmount maps both to 0.
        if (amount == 0) {
            showMessage(R.string.record_amount_empty);
            return;
        }
        // The spinners hold the names, so the selected items are cast to String. The date index
        // comes from Database.getUniqueDateIdx for this date and time.
        insert((String) spinnerAccount.getSelectedItem(), (String) spinnerCategory.getSelectedItem(),
                getSign(), amount, getDetail(), database.getUniqueDateIdx(date, time), 0);
        saved();
    }

    /** Clears the form and plays the saved animation. */
    protected void saved() {
        showMessage(R.string.record_saved);
        // The date, time, account and category are left as they were, so several records for the
        // same moment can be entered in a row.
        editAmount.setText("");
        editDetail.setText("");
        picture = "";
        // Null on a layout that has no photo view.
        if (imagePhoto != null) {
            imagePhoto.setImageResource(R.drawable.camera);
        }
        // Posted to the view, so the animation runs on a later UI pass after the fields are
        // cleared.
        requireView().post(getAnimation());
    }

    protected Runnable getAnimation() {
        // Subclasses return their own runnable with another kind; this one carries Pulse.
        return new SwitchedRunnable(27, this, Techniques.Pulse);
    }

    protected void animate(Techniques technique) {
        // A half-second animation played on the amount field.
        YoYo.with(technique).duration(500).playOn(editAmount);
    }

    public static void onResultUpdated(FragmentAddExpense target, String result) {
        target.setAmount(result);
    }

    public static void onSaveClicked(FragmentAddExpense target) {
        target.save();
    }

    public static void onDateUpdated(FragmentAddExpense target, String date) {
        target.setDate(date);
    }

    public static void onTimeSelected(FragmentAddExpense target, RadialPickerLayout layout, int hour, int minute, int second) {
        // Zero-padded HH:mm:ss, so hour 9, minute 5 and second 0 become '09:05:00'.
        target.setTime(String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second));
    }

    public static void playAnimation(FragmentAddExpense target, Techniques technique) {
        target.animate(technique);
    }
}
