/*
 * Runs doInBackground on a new plain thread and passes its result back through a Handler message
 * with what 1, which reaches onPostExecute on the thread that built the task. The chainable
 * setters configure the progress dialog and must be called before execute, which shows the dialog
 * first. onPostExecute dismisses the dialog, so a subclass that overrides it should call super.
 */
package com.teltenex.calculator.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.Calculators.prevow.R;

public abstract class LoadingTask<Params, Progress, Result> {
    private ProgressDialog progressDialog;
    private Context context;
    Params[] params;
    private boolean showDialog = true;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the task must be
     * built on a looper thread such as the main thread, and both callbacks run there.
     */
    Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Result result = (Result) msg.obj;
                    onPostExecute(result);
                    break;
                case 2:
                    Progress[] value = (Progress[]) msg.obj;
                    onProgressUpdate(value);
                    break;
                default:
                    break;
            }
        }

    };

    public LoadingTask(Context context) {
        progressDialog = new ProgressDialog(context, R.style.dialog_black);
        this.context = context;
    }

    public LoadingTask<Params, Progress, Result> setIndeterminate(
            boolean indeterminate) {
        progressDialog.setIndeterminate(indeterminate);
        return this;
    }

    public LoadingTask<Params, Progress, Result> setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public LoadingTask<Params, Progress, Result> setCancelable(Boolean cancelable) {
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    protected void showProgressDialog() {
        if (showDialog) {
            try {
                // The dialog is shown only for an Activity context; a BadTokenException from a
                // window that is already gone is logged, not thrown.
                if (context instanceof Activity) {
                    progressDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onPostExecute(Result result) {
        if (showDialog) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void onProgressUpdate(Progress... values) {
        if (showDialog) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the worker thread, so it must not touch views; its return value is delivered to
     * onPostExecute.
     */
    protected abstract Result doInBackground(Params... params);

    public void execute(final Params... params) {
        this.params = params;
        showProgressDialog();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // If doInBackground throws, the thread ends before a message is sent, so
                // onPostExecute does not run and the dialog is not dismissed.
                Result result = doInBackground(LoadingTask.this.params);
                Message mes = new Message();
                mes.obj = result;
                mes.what = 1;
                handler.sendMessage(mes);
            }
        }).start();
    }
}
