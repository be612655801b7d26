/*
 * Floating action button that reads a column count, header text and full-height-row flag from its
 * XML attributes. It applies them to an action bottom sheet dialog that it creates during
 * inflation.
 */
package com.jaltetec.nordemex.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resources.StyleableIds;

import app.dialog2.ActionBottomSheetDialog;

public class ActionBottomSheetFab extends FloatingActionButton {

    public ActionBottomSheetFab(Context context) {
        super(context);
    }

    /**
     * Only the constructors that inflate from XML read attributes; the context-only constructor
     * skips them.
     */
    public ActionBottomSheetFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public ActionBottomSheetFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }

    public final void applyAttributes(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.ActionBottomSheetFab);

        // Defaults when an attribute is unset: one column, a null header and no full-height row.
        int columns = a.getInt(StyleableIds.ActionBottomSheetFab_column_count, 1);
        String header = a.getString(StyleableIds.ActionBottomSheetFab_header);
        boolean fullRow = a.getBoolean(StyleableIds.ActionBottomSheetFab_show_full_height_row, false);

        // The values are copied out before recycle, because a recycled TypedArray can't be read.
        a.recycle();

        ActionBottomSheetDialog dialog = new ActionBottomSheetDialog();
        dialog.items = null;
        dialog.columns = columns;
        dialog.headerText = header;
        dialog.updateHeader();
        dialog.sizeToContent = fullRow;
    }

}
