/*
 * Wraps AsyncTask behind a builder. Callers set optional pre, background and post callbacks plus a
 * view check, and start runs them through a private Task. The background callback receives the
 * Task itself as its progress publisher and no parameters. Its result reaches the post callback
 * only when no view check is set or the check returns true.
 */
package com.talrovik.framesdk.utils;

import android.os.AsyncTask;

/**
 * 异步任务：onPreExecute、onPostExecute在主线程，doInBackground在后台线程；
 * 界面已不可用时不执行onPostExecute
 */
public class AsyncTaskUtil {

    public interface IPreExecute {
        void onPreExecute();
    }

    public interface IDoInBackground<Params, Progress, Result> {
        Result doInBackground(IPublishProgress<Progress> publishProgress, Params... params);
    }

    public interface IPostExecute<Result> {
        void onPostExecute(Result result);
    }

    public interface IIsViewActive {
        boolean isViewActive();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The callbacks are stored as raw types, so the compiler does not check that the background
     * result type matches what the post callback expects.
     */
    public static class Builder {
        private IPreExecute preExecute;
        private IDoInBackground doInBackground;
        private IPostExecute postExecute;
        private IIsViewActive viewActive;

        public Builder setPreExecute(IPreExecute preExecute) {
            this.preExecute = preExecute;
            return this;
        }

        public Builder setDoInBackground(IDoInBackground doInBackground) {
            this.doInBackground = doInBackground;
            return this;
        }

        public Builder setPostExecute(IPostExecute postExecute) {
            this.postExecute = postExecute;
            return this;
        }

        public Builder setViewActive(IIsViewActive viewActive) {
            this.viewActive = viewActive;
            return this;
        }

        //开始执行（无参数）
        public void start() {
            // Each start creates a new Task, because an AsyncTask instance can execute only once;
            // the same builder can therefore be started repeatedly.
            new Task(this).execute();
        }
    }

    private static class Task extends AsyncTask<Void, Object, Object> implements IPublishProgress<Object> {
        private Builder builder;

        Task(Builder builder) {
            this.builder = builder;
        }

        @Override
        protected void onPreExecute() {
            if (builder.preExecute != null) {
                builder.preExecute.onPreExecute();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected Object doInBackground(Void... voids) {
            // With no background callback the result is null, and it still goes to the post
            // callback.
            if (builder.doInBackground == null) {
                return null;
            }
            // 无参数：传null，不传Object[]（实现类的参数类型可能是String[]等）
            return builder.doInBackground.doInBackground(this, (Object[]) null);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            // isViewActive is checked on the main thread when the result is delivered, after the
            // background work has finished.
            if (builder.postExecute != null && (builder.viewActive == null || builder.viewActive.isViewActive())) {
                builder.postExecute.onPostExecute(result);
            }
        }
    }
}
