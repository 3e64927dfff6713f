// Stand-in for the multi-select spinner library com.guna.libmultispinner (served by no registry):
// a Spinner that shows the chosen items joined by ", " and picks them in a multiple-choice dialog.
// With the none option, the first item stands for "nothing chosen": it is shown when nothing else
// is, and choosing it clears the others.
package com.guna.libmultispinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    private String[] items = new String[0];
    private boolean[] selected = new boolean[0];
    private boolean hasNone;
    private OnMultipleItemsSelectedListener listener;
    private final ArrayAdapter<String> textAdapter;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        textAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(textAdapter);
    }

    public void hasNoneOption(boolean hasNone) {
        this.hasNone = hasNone;
    }

    public void setItems(List<String> items) {
        this.items = items.toArray(new String[0]);
        selected = new boolean[this.items.length];
        showSelection();
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    /** Chooses this item alone. */
    @Override
    public void setSelection(int index) {
        if (textAdapter == null) return; // called while Spinner itself is being built
        setSelection(new int[]{index}, false);
    }

    /** Chooses exactly these items; notify tells the listener. */
    public void setSelection(int[] indices, boolean notify) {
        selected = new boolean[items.length];
        for (int index : indices) {
            if (index >= 0 && index < items.length) selected[index] = true;
        }
        showSelection();
        if (notify) notifyListener();
    }

    public String getSelectedItemsAsString() {
        StringBuilder text = new StringBuilder();
        for (int i = hasNone ? 1 : 0; i < items.length; i++) {
            if (!selected[i]) continue;
            if (text.length() > 0) text.append(", ");
            text.append(items[i]);
        }
        return text.length() == 0 && hasNone && items.length > 0 ? items[0] : text.toString();
    }

    @Override
    public boolean performClick() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selected, this)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(d -> {
            showSelection();
            notifyListener();
        });
        dialog.show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
        if (hasNone && isChecked) {
            // the none option and the others exclude each other
            for (int i = 0; i < items.length; i++) {
                if ((which == 0) != (i == 0) && selected[i]) {
                    selected[i] = false;
                    ((AlertDialog) dialog).getListView().setItemChecked(i, false);
                }
            }
        }
    }

    /** Drops the none option when something else is chosen, and shows the choice. */
    private void showSelection() {
        if (hasNone && items.length > 0) {
            boolean other = false;
            for (int i = 1; i < items.length; i++) other |= selected[i];
            selected[0] = !other;
        }
        textAdapter.clear();
        textAdapter.add(getSelectedItemsAsString());
        super.setSelection(0);
    }

    private void notifyListener() {
        if (listener == null) return;
        List<Integer> indices = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        for (int i = hasNone ? 1 : 0; i < items.length; i++) {
            if (selected[i]) {
                indices.add(i);
                strings.add(items[i]);
            }
        }
        listener.selectedIndices(indices);
        listener.selectedStrings(strings);
    }
}
