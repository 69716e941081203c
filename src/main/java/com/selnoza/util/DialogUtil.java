/*
 * Static factories that build and immediately show modal dialogs, then report the user's choice
 * through the nested callback interfaces. Platform AlertDialog variants cover alert, confirm, text
 * prompt, single and multiple choice, plus a DatePickerDialog. IosAlertDialog variants and a
 * MyDialog-based update dialog cover the custom-styled screens. Overloads that take a
 * string-resource ID resolve it through the application context and then delegate to the String
 * overload, so both paths behave the same. As with any Android dialog, these must be called on the
 * main thread with a context that can host a window.
 */
package com.selnoza.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnoza.aliduobao.R;
import com.selnoza.sys.App;
import com.selnoza.widget.MyDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DialogUtil {
    private DialogUtil() {
    }

    static Context mContext;

    /**
     * 弹出提示框
     *
     * @param context
     * @param content
     */
    public static void alert(Context context, String content) {
        // With a null click listener the single OK button only dismisses the dialog.
        alert(context, content, null);
    }

    /**
     * 弹出提示框
     *
     * @param context
     * @param content_id 字符串在资源文里面的标识ID
     */
    public static void alert(Context context, int content_id) {
        alert(context, content_id, null);
    }

    /**
     * 弹出提示框
     *
     * @param context
     * @param content_id 字符串在资源文里面的标识ID
     */
    public static void alert(Context context, int content_id, DialogInterface.OnClickListener yesClick) {
        // Only the text is looked up via the application context. The dialog is still built on the
        // caller's context.
        String content_str = context.getApplicationContext().getResources().getString(content_id);
        alert(context, content_str, yesClick);
    }

    /**
     * 弹出对话框
     *
     * @param context
     * @param yesClick 对信息点击确定按钮后的处理
     */
    public static void alert(Context context, String content, DialogInterface.OnClickListener yesClick) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // Because the dialog is not cancelable, Back and outside taps are ignored and the OK
        // button is the only way to close it.
        dialogBuilder.setMessage(content).setPositiveButton("确  定", yesClick).setCancelable(false).setTitle(R.string.dialog_sysprompt);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        dialogBuilder.create().show();
    }

    public static void confirm(Context context, int content_id,
                               ConfirmListener listener) {
        String content_str = context.getApplicationContext().getResources().getString(content_id);
        confirm(context, content_str, listener);
    }

    /**
     * yes,no选择提示框
     *
     * @param context
     * @param listener 监听接口对象，响应确认和取消的业务
     */
    public static void confirm(Context context, String content,
                               final ConfirmListener listener) {
        // Cancelable, so Back or an outside tap fires onCancel. no() therefore runs both for the
        // "否" button and for a cancel, while yes() runs only for "是". The listener is called
        // without a null check, so it must not be null.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(content).setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.yes();
            }
        }).setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        listener.no();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.no();
                    }
                })
                .setTitle("系统提示");
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        dialogBuilder.create().show();
    }

    public static void prompt(Context context, int content_id, String defaultValue, PromptListener listener) {
        String content_str = context.getApplicationContext().getResources().getString(content_id);
        prompt(context, content_str, defaultValue, listener);
    }

    /**
     * 弹出输入框
     *
     * @param context
     * @param listener 监听接口对象，响应确认和取消的业务
     */
    public static void prompt(Context context, String content, String defaultValue, final PromptListener listener) {
        // The input field is built in code and pre-filled with defaultValue. Its text is read only
        // when the positive button is clicked.
        final EditText et = new EditText(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        et.setLayoutParams(params);
        et.setText(defaultValue);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(content).setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Reading at click time returns whatever the user typed, not the default value.
                String value = et.getText().toString();
                listener.yes(value);
            }
        }).setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        // As in confirm, no() covers both a cancel and the "否" button.
                        listener.no();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.no();
                    }
                }).setTitle(R.string.dialog_sysprompt)
                .setView(et);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        dialogBuilder.create().show();
    }

    /**
     * Choices come from a string-array resource. defaultItem is the pre-checked index, and -1
     * means none by the platform convention.
     */
    public static void select(Context context, String title, int defaultItem, int itemsId, final SelectItemListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final String[] arrays = context.getApplicationContext().getResources().getStringArray(itemsId);
        dialogBuilder.setSingleChoiceItems(arrays, defaultItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Tapping an item both reports and dismisses, so there is no separate OK button.
                // which indexes straight into the shown array.
                String value = arrays[which];
                if (listener != null)
                    listener.select(which, value);
                dialog.dismiss();
            }
        }).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                // Unlike confirm and prompt, the listener may be null here.
                if (listener != null) listener.no();
            }
        }).setTitle(title);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        dialogBuilder.create().show();
    }

    /**
     * Same flow as the resource-based select, but it uses the caller's array as given.
     */
    public static void select(Context context, String title, int defaultItem, String[] items, final SelectItemListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final String[] arrays = items;
        dialogBuilder.setSingleChoiceItems(arrays, defaultItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String value = arrays[which];
                if (listener != null)
                    listener.select(which, value);
                dialog.dismiss();
            }
        }).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (listener != null) listener.no();
            }
        }).setTitle(title);
        // This later call replaces the setCancelable(true) above, so Back does not dismiss this
        // variant. The dialog closes only when an item is picked.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        dialogBuilder.create().show();
    }

    public static void selectDate(Context context, final SelectDateListener listener) {
        // The picker opens on the current date.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String yearStr = year + "";
                String monthStr = (monthOfYear + 1) + "";
                String dayStr = dayOfMonth + "";
                // monthOfYear is zero-based. For example, monthOfYear 2 and day 7 give
                // select(year, 3, 7, "year-03-07"): months 1–9 and days 1–9 get a leading zero, so
                // the string is always yyyy-MM-dd.
                if (monthOfYear < 9)
                    monthStr = "0" + (monthOfYear + 1);
                if (dayOfMonth < 10)
                    dayStr = "0" + dayOfMonth;
                listener.select(year, (monthOfYear + 1), dayOfMonth, yearStr + "-" + monthStr + "-" + dayStr);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void muilSelect(Context context, String title, String[] items, boolean[] checkedItems, final MultiSelectListener listener) {
        final List<Integer> indexList = new ArrayList<>();
        final List<String> strList = new ArrayList<>();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final String[] arrays = items;
        // The lists are seeded with the pre-checked items in index order. checkedItems is indexed
        // into items, so it must not be longer than items.
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                strList.add(arrays[i]);
                indexList.add(i);
            }
        }
        dialogBuilder.setMultiChoiceItems(arrays, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Later checks are added in click order, so the lists reflect first the initial
                // selections and then each new check.
                if (isChecked) {
                    strList.add(arrays[which]);
                    indexList.add(which);
                } else {
                    strList.remove(arrays[which]);
                    // Boxing to Integer makes this call remove(Object), which removes the value
                    // which. remove(int) would instead remove the element at position which and
                    // could drop the wrong entry or throw.
                    indexList.remove(new Integer(which));
                }
            }
        }).setTitle(title);
        // Only the OK button reports the selection. The dialog is not cancelable and has no
        // negative button, so there is no no() path.
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.select(strList, indexList);
            }
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        dialogBuilder.create().show();
    }

    public static IosAlertDialog showDialog(String title, String message, String yesButton, String noButton, boolean isShowEditText, boolean isShowMessge, final DialogSelectListener listener) {
        // Built on the App instance rather than an Activity.
        IosAlertDialog dialog = new IosAlertDialog(App.getInstance()).builder();
        dialog.setTitle(title);
        dialog.setMsg(message);
        dialog.setCancelable(true);
        dialog.setIsShowEditText(isShowEditText);
        dialog.setIsShowMsg(isShowMessge);
        // Each button is added only when its label is non-null, so passing null for both shows a
        // dialog with no buttons.
        if (noButton != null) {
            dialog.setNegativeButton(noButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.no();
                }
            });
        }
        if (yesButton != null) {
            dialog.setPositiveButton(yesButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // yes() always gets null here because the edit-text content is not read, even
                    // when isShowEditText is true.
                    listener.yes(null);
                }
            });
        }
        dialog.show();
        // The dialog is returned so the caller can dismiss it or change it after it is shown.
        return dialog;
    }

    public static IosAlertDialog showIosDialog(Activity act, int titleResId, String yesButton, String noButton, boolean isShowEditText, boolean isShowMessge, final DialogSelectListener listener) {
        // The title is fixed to "系统提示" and titleResId is passed to setMsg, so the resource ends up
        // as the message body.
        IosAlertDialog dialog = new IosAlertDialog(act).builder();
        dialog.setTitle("系统提示");
        dialog.setMsg(titleResId);
        dialog.setCancelable(true);
        dialog.setIsShowEditText(isShowEditText);
        dialog.setIsShowMsg(isShowMessge);
        if (noButton != null) {
            dialog.setNegativeButton(noButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.no();
                }
            });
        }
        if (yesButton != null) {
            dialog.setPositiveButton(yesButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.yes(null);
                }
            });
        }
        dialog.show();
        return dialog;
    }

    public static void alertIosDialog(Activity act, String title, String message) {
        IosAlertDialog dialog = new IosAlertDialog(act).builder();
        dialog.setTitle(title);
        dialog.setMsg(message);
        // A null listener just leaves the button with no extra action.
        dialog.setPositiveButton("确定", null);
        dialog.show();
    }

    public static void alertIosDialog(Activity act, String title, String message, final DialogAlertListener listener) {
        IosAlertDialog dialog = new IosAlertDialog(act).builder();
        dialog.setTitle(title);
        dialog.setMsg(message);
        // The listener is called without a null check, so callers must supply one.
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.yes();
            }
        });
        dialog.show();
    }

    public static void confirmIosDialog(Activity act, String title, String message, String yesButton, String noButton, final DialogSelectListener listener) {
        IosAlertDialog dialog = new IosAlertDialog(act).builder();
        dialog.setTitle(title);
        dialog.setMsg(message);
        // Not cancelable, so the dialog ends only through one of the two buttons. Null labels fall
        // back to "确定" and "取消".
        dialog.setCancelable(false);
        dialog.setPositiveButton(yesButton == null ? "确定" : yesButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.yes(null);
            }
        });
        dialog.setNegativeButton(noButton == null ? "取消" : noButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.no();
            }
        });
        dialog.show();
    }


    public static IosAlertDialog promptIosDialog(Activity act, String message,String defaultValue, final DialogSelectListener listener) {
        // Declared final so the click handler can read the edit-text content from the same dialog
        // instance.
        final IosAlertDialog dialog = new IosAlertDialog(act).builder();
        dialog.setEditTextContent(defaultValue);
        dialog.setCancelable(true);
        dialog.setIsShowEditText(true);
        dialog.setIsShowMsg(true);
        dialog.setMsg(message);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is taken at click time, so the listener receives the user's edit, or
                // defaultValue if nothing changed.
                listener.yes(dialog.getEditTextContent());
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.no();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Unlike the message-based prompt, this one shows a title and hint, hides the message, and
     * uses the caller's button labels as given.
     */
    public static IosAlertDialog promptIosDialog(Activity act, String title, String defaultValue,String hint,String btnYesText,String btnNoText, final DialogSelectListener listener) {
        final IosAlertDialog dialog = new IosAlertDialog(act).builder();
        dialog.setEditTextContent(defaultValue);
        dialog.setEditTextHint(hint);
        dialog.setCancelable(true);
        dialog.setIsShowEditText(true);
        dialog.setTitle(title);
        dialog.setIsShowMsg(false);
        dialog.setPositiveButton(btnYesText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.yes(dialog.getEditTextContent());
            }
        });
        dialog.setNegativeButton(btnNoText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.no();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * The dialog is shown before its views are filled in. This works because the views belong to
     * the already-inflated layout that the dialog displays.
     */
    public static MyDialog showUpdateDialog(Activity act, String updateTime, String newVersion, String updateContent, final ClickListener click) {
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_update_version, null);
        final MyDialog dialog = new MyDialog(act, view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView tvDate = (TextView) view.findViewById(R.id.tv_update_time);
        tvDate.setText(updateTime);

        TextView tvNewVersion = (TextView) view.findViewById(R.id.tv_new_version);
        // The heading joins a fixed prefix, the version string and a fixed suffix.
        tvNewVersion.setText("华网EIP" + newVersion + "新特性：");
        TextView tvUpdateContent = (TextView) view.findViewById(R.id.tv_update_content);
        tvUpdateContent.setText(updateContent);
        final TextView tvUpdateProgress = (TextView) view.findViewById(R.id.tv_progress);
        final ProgressBar pb = (ProgressBar) view.findViewById(R.id.progress);
        // The progress bar itself acts as the update button. The caller receives it, the progress
        // text and the dialog, so it can report download progress and dismiss when done.
        pb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.updateClick(pb,tvUpdateProgress,dialog);
            }
        });
        Button btnClose = (Button) view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before closeClick runs, so the callback sees it already
                // closed.
                if (dialog != null) dialog.dismiss();
                click.closeClick();
            }
        });
        return dialog;
    }

    /**
     * Callback for the update dialog. closeClick fires after the dialog is dismissed, and
     * updateClick each time the progress bar is tapped.
     */
    public interface ClickListener {
        void closeClick();

        void updateClick(ProgressBar pb, TextView tvProgress, MyDialog dialog);
    }


    /**
     * no() covers both the negative button and a cancel by Back or outside tap.
     */
    public interface ConfirmListener {
        void yes();

        void no();
    }

    public interface PromptListener {
        void yes(String value);

        void no();
    }

    /**
     * select() fires once per tap on an item, and no() only on a cancel.
     */
    public interface SelectItemListener {
        void select(int index, String value);

        void no();
    }

    public interface SelectDateListener {
        /**
         * month is 1-based and date is the zero-padded yyyy-MM-dd form of the same values.
         */
        void select(int year, int month, int day, String date);
    }

    public interface MultiSelectListener {
        /**
         * The two lists are parallel: the value at position k belongs to the index at position k.
         */
        void select(List<String> valueList, List<Integer> indexList);
    }

    /**
     * value is the edit-text content for the prompt dialogs and null for the other IosAlertDialog
     * dialogs.
     */
    public interface DialogSelectListener {
        void yes(String value);

        void no();
    }

    public interface DialogAlertListener {
        void yes();

    }
}
