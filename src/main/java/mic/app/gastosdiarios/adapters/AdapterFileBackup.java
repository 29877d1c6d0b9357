/*
 * Binds backup entries to two-line rows, with the name on top and a secondary line below, styled
 * through Theme. The mode given at construction chooses what the secondary line holds.
 */
package mic.app.gastosdiarios.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Rows of backups: mode 1 for the backup servers' records (creation date and the app that made
 * it), mode 2 for files (name and date).
 */
public class AdapterFileBackup extends ArrayAdapter<ModelFileBackup> {

    /**
     * When this is 1 the secondary line shows the format text alone. Any other value joins the
     * format and the date.
     */
    private final int mode;

    public AdapterFileBackup(Context context, List<ModelFileBackup> list, int mode) {
        super(context, R.layout.row_file_backup, list);
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_file_backup, parent, false);
        }
        Theme theme = new Theme(getContext(), convertView);
        theme.setRowLayout(R.id.layoutRow);
        TextView textName = theme.setRowText(R.id.textName);
        TextView textDate = theme.setRowTextDiscrete(R.id.textDate);
        ModelFileBackup item = getItem(position);
        if (item != null) {
            textName.setText(item.getFileName());
            // trim removes the joining space when either part is empty, so an empty format with a
            // date of x shows x rather than " x".
            textDate.setText(mode == 1 ? item.getFileFormat() : (item.getFileFormat() + " " + item.getFileDate()).trim());
        }
        return convertView;
    }
}
