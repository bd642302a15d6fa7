// Stand-in for the material dialog library: a dialog on android.app.AlertDialog with title,
// content, positive/negative/neutral buttons, an input field, single and multi choice lists,
// a progress bar and the what's-new view.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

/**
 * This stub is a platform AlertDialog, while the library's MaterialDialog extends Dialog and lays
 * out its own views.
 */
public class MaterialDialog extends AlertDialog {

    private View customView;
    private ProgressBar progressBar;
    private int neutralColorRes;

    protected MaterialDialog(Context context) {
        super(context);
    }

    /** Advances the progress bar by the given steps. */
    public final void incrementProgress(int steps) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(steps);
        }
    }

    /** The custom view (the what's-new view), or null. */
    public final View getCustomView() {
        return customView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button neutral = getButton(BUTTON_NEUTRAL);
        if (neutralColorRes != 0 && neutral != null) {
            neutral.setTextColor(getContext().getColor(neutralColorRes));
        }
    }

    /** Button callbacks: onPositive for the positive button, onNeutral for the neutral one. */
    public static abstract class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }

    /** The input callback, given the dialog and the text of its input field when the positive
     *  button is pressed. */
    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    /** The multi choice list callback, given the dialog and the checked indices; true keeps the
     *  change (only asked on every change when the builder's alwaysCallMultiChoiceCallback() is
     *  set, otherwise called once on the positive button). */
    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which);
    }

    /** The single choice list callback, given the chosen index; true closes the dialog. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(int which);
    }

    public static class Builder {
        private final Context context;
        private int titleRes;
        private int contentRes;
        private int positiveRes;
        private int negativeRes;
        private int neutralRes;
        private int neutralColorRes;
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private ButtonCallback callback;
        private CharSequence[] items;
        private Integer[] multiSelected;
        private ListCallbackMultiChoice multiCallback;
        private boolean alwaysCallMulti;
        private int singleSelected = -1;
        private ListCallbackSingleChoice singleCallback;
        private boolean input;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private InputCallback inputCallback;
        private boolean progress;
        private boolean indeterminate;
        private int progressMax;
        private boolean whatsNewView;

        public Builder(Context context) {
            this.context = context;
        }

        /** Title (0: none). */
        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        /** Content text (0: none). */
        public Builder content(int contentRes) {
            this.contentRes = contentRes;
            return this;
        }

        /** Positive button text (0: none). */
        public Builder positiveText(int textRes) {
            this.positiveRes = textRes;
            return this;
        }

        /** Neutral button text (0: none). */
        public Builder neutralText(int textRes) {
            this.neutralRes = textRes;
            return this;
        }

        /** Negative button text (0: none). */
        public Builder negativeText(int textRes) {
            this.negativeRes = textRes;
            return this;
        }

        /** The multi choice callback is called on every change, not only on the positive button. */
        public Builder alwaysCallMultiChoiceCallback() {
            this.alwaysCallMulti = true;
            return this;
        }

        /** Shows the what's-new view: a web view (id webview) and a check box row
         *  (ids checkbox_layout, checkbox). */
        public Builder customView() {
            // This stub takes no layout and always builds the same web view and check box row,
            // unlike the library's customView(layoutRes, wrapInScrollView), which inflates the
            // given layout.
            this.whatsNewView = true;
            return this;
        }

        /** Text colour of the neutral button, a colour resource. */
        public Builder neutralColorRes(int colorRes) {
            this.neutralColorRes = colorRes;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder items(CharSequence[] items) {
            this.items = items;
            return this;
        }

        /** Multi choice list over the items, with the initially checked indices. */
        public Builder itemsCallbackMultiChoice(Integer[] selected, ListCallbackMultiChoice callback) {
            this.multiSelected = selected;
            this.multiCallback = callback;
            return this;
        }

        /** Single choice list over the items, with the initially checked index (-1: none). */
        public Builder itemsCallbackSingleChoice(int selected, ListCallbackSingleChoice callback) {
            this.singleSelected = selected;
            this.singleCallback = callback;
            return this;
        }

        /** Input field with hint and prefilled text; the callback gets the text on the positive
         *  button (which says OK unless set). */
        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            this.input = true;
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputCallback = callback;
            return this;
        }

        /** Progress bar: indeterminate, or horizontal with the given maximum. */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /** Builds the dialog without showing it. */
        public MaterialDialog build() {
            final MaterialDialog dialog = new MaterialDialog(context);
            if (titleRes != 0) {
                dialog.setTitle(titleRes);
            }
            if (contentRes != 0) {
                dialog.setMessage(context.getText(contentRes));
            }
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.neutralColorRes = neutralColorRes;

            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);

            final EditText inputField = input ? new EditText(context) : null;
            if (inputField != null) {
                inputField.setSingleLine(true);
                inputField.setHint(inputHint);
                inputField.setText(inputPrefill);
                body.addView(inputField);
            }

            final ListView list = items != null ? new ListView(context) : null;
            if (list != null) {
                boolean multi = multiCallback != null;
                list.setAdapter(new ArrayAdapter<CharSequence>(context, multi
                        ? android.R.layout.simple_list_item_multiple_choice
                        : android.R.layout.simple_list_item_single_choice, items));
                list.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
                if (multi && multiSelected != null) {
                    for (Integer index : multiSelected) {
                        list.setItemChecked(index, true);
                    }
                } else if (!multi && singleSelected >= 0 && singleSelected < items.length) {
                    list.setItemChecked(singleSelected, true);
                }
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (multiCallback != null) {
                            if (alwaysCallMulti && !multiCallback.onSelection(dialog, checked(list))) {
                                list.setItemChecked(position, !list.isItemChecked(position));
                            }
                        } else if (singleCallback != null && singleCallback.onSelection(position)) {
                            dialog.dismiss();
                        }
                    }
                });
                body.addView(list);
            }

            if (progress) {
                dialog.progressBar = indeterminate
                        ? new ProgressBar(context)
                        : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                dialog.progressBar.setIndeterminate(indeterminate);
                if (!indeterminate) {
                    dialog.progressBar.setMax(progressMax);
                }
                body.addView(dialog.progressBar);
            }

            if (whatsNewView) {
                dialog.customView = whatsNewView();
                body.addView(dialog.customView);
            }

            if (body.getChildCount() > 0) {
                dialog.setView(body);
            }

            DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (which == BUTTON_POSITIVE) {
                        if (multiCallback != null && !alwaysCallMulti) {
                            multiCallback.onSelection(dialog, checked(list));
                        }
                        if (inputCallback != null) {
                            inputCallback.onInput(dialog, inputField.getText().toString());
                        }
                        if (callback != null) {
                            callback.onPositive(dialog);
                        }
                    } else if (which == BUTTON_NEUTRAL && callback != null) {
                        callback.onNeutral(dialog);
                    }
                }
            };
            int positive = positiveRes == 0 && input ? android.R.string.ok : positiveRes;
            if (positive != 0) {
                dialog.setButton(BUTTON_POSITIVE, context.getText(positive), buttons);
            }
            if (negativeRes != 0) {
                dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeRes), buttons);
            }
            if (neutralRes != 0) {
                dialog.setButton(BUTTON_NEUTRAL, context.getText(neutralRes), buttons);
            }
            return dialog;
        }

        /** Builds and shows the dialog. */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }

        private static Integer[] checked(ListView list) {
            ArrayList<Integer> result = new ArrayList<Integer>();
            SparseBooleanArray states = list != null ? list.getCheckedItemPositions() : null;
            for (int i = 0; states != null && i < list.getCount(); i++) {
                if (states.get(i)) {
                    result.add(i);
                }
            }
            return result.toArray(new Integer[0]);
        }

        private View whatsNewView() {
            LinearLayout view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            WebView webView = new WebView(context);
            webView.setId(appId("webview"));
            view.addView(webView);
            LinearLayout checkboxLayout = new LinearLayout(context);
            checkboxLayout.setId(appId("checkbox_layout"));
            CheckBox checkBox = new CheckBox(context);
            checkBox.setId(appId("checkbox"));
            checkBox.setText("Mark as seen");
            checkboxLayout.addView(checkBox);
            view.addView(checkboxLayout);
            return view;
        }

        /** The app's id resource of that name, looked up by name so this stub needs no R. */
        private int appId(String name) {
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            return id != 0 ? id : View.NO_ID;
        }
    }
}
