/*
 * Builds the app's alert dialogs on top of the platform dialog. A builder records a title, a
 * message, a custom view or an item list, up to three buttons and cancel settings, and create()
 * applies them all to a new AlertDialog of this class. An item list is shown as a ListView that
 * becomes the dialog's view, so it takes the place of any custom view. A plain list closes the
 * dialog after a click, while a single-choice list stays open. Builder only adds constructors to
 * AlertDialogBuilder, so its setters return AlertDialogBuilder.
 */
package com.ss.android.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's alert dialog: a title, a message or a custom view or a list of items, and up to three
 * buttons. Its builders are chained like the platform's and create this class.
 */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Something that the app's dialog manager hands each dialog event to. */
    public interface Callback {
    }

    public void setCustomView(View view) {
        setView(view);
    }

    /**
     * Each setter stores a value and returns the builder so calls can be chained. Nothing reaches
     * a dialog until create() or show(), and a value set twice keeps the later one.
     */
    public static class AlertDialogBuilder {
        private final Context context;
        private final int themeResId;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence[] items;
        /**
         * -1 means no item is checked; create() only checks a row when this is 0 or more.
         */
        private int checkedItem = -1;
        private boolean singleChoice;
        private DialogInterface.OnClickListener itemListener;
        /**
         * Slot 0 is the positive button, 1 the negative and 2 the neutral; create() maps them in
         * that order through the which array.
         */
        private final CharSequence[] buttonTexts = new CharSequence[3];
        private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;

        public AlertDialogBuilder(Context context) {
            // A theme of 0 makes create() use the one-argument dialog constructor, which gives the
            // platform's default theme.
            this(context, 0);
        }

        public AlertDialogBuilder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Context getContext() {
            return context;
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public AlertDialogBuilder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public AlertDialogBuilder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public AlertDialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            // Resets the mode so that a plain setItems after setSingleChoiceItems turns the list
            // back into a plain list.
            this.singleChoice = false;
            return this;
        }

        public AlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            return setItems(context.getResources().getTextArray(itemsId), listener);
        }

        public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            // setItems clears singleChoice, so the flag and the checked index are only set after
            // it returns.
            setItems(items, listener);
            this.singleChoice = true;
            this.checkedItem = checkedItem;
            return this;
        }

        public AlertDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            return setSingleChoiceItems(context.getResources().getTextArray(itemsId), checkedItem, listener);
        }

        /**
         * A button whose text is null is left off the dialog even if it has a listener, because
         * create() checks only the text.
         */
        private AlertDialogBuilder button(int index, CharSequence text, DialogInterface.OnClickListener listener) {
            buttonTexts[index] = text;
            buttonListeners[index] = listener;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(0, text, listener);
        }

        public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return button(0, context.getText(textId), listener);
        }

        public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(1, text, listener);
        }

        public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return button(1, context.getText(textId), listener);
        }

        public AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(2, text, listener);
        }

        public AlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return button(2, context.getText(textId), listener);
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = themeResId != 0 ? new AlertDialog(context, themeResId) : new AlertDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            // Items take precedence: if both items and a view are set, the view is dropped. A
            // message can still appear above either one.
            if (items != null) {
                ListView list = new ListView(context);
                // A single-choice list uses the platform row with a radio mark; a plain list uses
                // a row with one line of text.
                list.setAdapter(new ArrayAdapter<>(context,
                        singleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, items));
                if (singleChoice) {
                    list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    // An index beyond the list is passed to the ListView as it is; only negative
                    // values are skipped.
                    if (checkedItem >= 0) {
                        list.setItemChecked(checkedItem, true);
                    }
                }
                // The item listener gets the dialog and the clicked position, as a platform list
                // dialog would pass them. For example, a plain list of three items clicked at row
                // 2 calls onClick(dialog, 2) and then dismisses. A single-choice list stays open,
                // so the choice can be confirmed with a button.
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        if (itemListener != null) {
                            itemListener.onClick(dialog, position);
                        }
                        if (!singleChoice) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setView(list);
            } else if (view != null) {
                dialog.setView(view);
            }
            // These constants come from DialogInterface through the platform dialog class and line
            // up with slots 0, 1 and 2 of buttonTexts.
            int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
            for (int i = 0; i < 3; i++) {
                if (buttonTexts[i] != null) {
                    dialog.setButton(which[i], buttonTexts[i], buttonListeners[i]);
                }
            }
            // This is true unless setCancelable(false) was called, so by default back and outside
            // touches can cancel the dialog.
            dialog.setCancelable(cancelable);
            if (onCancelListener != null) {
                dialog.setOnCancelListener(onCancelListener);
            }
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            return dialog;
        }

        /**
         * Each call builds and shows a new dialog, so calling it twice shows two dialogs.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public static class Builder extends AlertDialogBuilder {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
