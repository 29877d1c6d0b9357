package mic.app.gastosdiarios.adapters;

import android.view.View;

import mic.app.gastosdiarios.holders.HolderChartPie;

// Skeleton: the members the dispatchers call; its issue fills it.
public class AdapterCardViews {

    public static void onChartPieClick(HolderChartPie holder, View view) {
    }

    public static void runPostedAction(AdapterCardViews target) {
    }
}
