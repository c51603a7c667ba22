/*
 * Shows a single-choice list of nine named colours, hands the clicked colour to a listener, then
 * closes. NAMES and COLORS are parallel arrays, so the clicked index picks both the label and the
 * value.
 */
package com.lorvaro.toast.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;

import java.util.Arrays;

public class ColorPickerDialog {
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private static final String[] NAMES = {"Black", "White", "Grey", "Red", "Green", "Blue", "Yellow", "Cyan", "Magenta"};
    /**
     * Boxed Integer values let Arrays.asList produce a list of colours for indexOf; an int array
     * would become a one-element list.
     */
    private static final Integer[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};

    private final Context context;
    private final OnColorChangedListener listener;
    private final int initialColor;

    public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
        this.context = context;
        this.listener = listener;
        this.initialColor = initialColor;
    }

    public void show() {
        // indexOf returns -1 when the initial colour is not one of the nine, which leaves no item
        // checked.
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(NAMES, Arrays.asList(COLORS).indexOf(initialColor), (dialog, which) -> {
                    // The listener is notified before the dialog is dismissed, so a pick closes
                    // the dialog in one click.
                    listener.onColorChanged(COLORS[which]);
                    dialog.dismiss();
                })
                .show();
    }
}
