/*
 * Builds AlertDialogs from strings or resource ids, and every showDialog overload funnels into the
 * seven-argument one. That method adds a title, a message and each button only when its text is
 * non-empty. It gives a button with no listener a plain dismiss and makes the dialog uncancelable
 * by back press or outside touch. dismissDialogFragment removes the fragment tagged "Dialog" from
 * an activity's support fragment manager.
 */
package com.ixreren.arena.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

public class DialogUtil
{

    public static void showDialog(Context context, int title, int message, int ok, OnClickListener listener)
    {
        // Resource ids are resolved through context.getString before delegating.
        DialogUtil.showDialog(context, context.getString(title), context.getString(message), context.getString(ok), listener);
    }

    public static void showDialog(Context context, String title, String message)
    {
        DialogUtil.showDialog(context, null, title, message, null, null, null);
    }

    public static void showDialog(Context context, String title, String message, String ok, OnClickListener listener)
    {
        // An empty cancel text means the dialog gets only the OK button.
        DialogUtil.showDialog(context, title, message, ok, listener, "", null);
    }

    public static void showDialog(Context context,
                                  String title, String message,
                                  String ok, OnClickListener okListener,
                                  String cancle, OnClickListener cancleListener)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
        {
            dialogBuilder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message))
        {
            dialogBuilder.setMessage(message);
        }

        if (!TextUtils.isEmpty(ok))
        {
            if (okListener == null)
            {
                okListener = new OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                };
            }
            dialogBuilder.setPositiveButton(ok, okListener);
        }

        if (!TextUtils.isEmpty(cancle))
        {
            if (cancleListener == null)
            {
                cancleListener = new OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                };
            }
            dialogBuilder.setNegativeButton(cancle, cancleListener);
        }

        AlertDialog dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The context must be an Activity, or this cast throws; a finishing activity gets no
        // dialog, but the dialog is still built.
        if (!((Activity) context).isFinishing())
        {
            dialog.show();
        }
    }

    public static void dismissDialogFragment(AppCompatActivity activity)
    {
        // A null or finishing activity is left alone.
        if (activity == null || activity.isFinishing())
        {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm != null && !fm.isDestroyed())
        {
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment frag = fm.findFragmentByTag("Dialog");
            if (frag != null)
            {
                transaction.remove(frag);
            }

            // commitAllowingStateLoss lets this run after the activity saved its state without
            // throwing; if no tagged fragment exists, an empty transaction is committed.
            transaction.commitAllowingStateLoss();
        }
    }
}
