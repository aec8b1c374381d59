/*
 * Gives the app one shared set of executors: a Handler that runs work on the Android main thread,
 * a single background thread for disk work, and a three-thread pool for delayed and repeating
 * jobs. getInstance lazily builds that set with the no-argument constructor. Each execute or
 * schedule method only picks which of the three receives the Runnable.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppExecutors
{
    public static AppExecutors instance = null;
    public final Executor diskExecutor;

    public final MainThreadExecutor mainExecutor;

    public final ScheduledExecutorService scheduledExecutor;

    public AppExecutors()
    {
        // The single-thread executor runs disk tasks one at a time, in the order they were
        // submitted.
        this(new MainThreadExecutor(), Executors.newSingleThreadExecutor(), Executors.newScheduledThreadPool(3));
    }

    public AppExecutors(MainThreadExecutor uiThread, Executor diskIO, ScheduledExecutorService scheduled)
    {
        this.mainExecutor = uiThread;
        this.diskExecutor = diskIO;
        this.scheduledExecutor = scheduled;
    }

    public static AppExecutors getInstance()
    {
        if (null == instance)
        {
            // Checked again inside the lock so that two threads which both saw null still create
            // only one instance.
            synchronized (AppExecutors.class)
            {
                if (null == instance)
                {
                    instance = new AppExecutors();
                }
            }
        }

        return instance;
    }

    public void executeOnDiskIO(Runnable command)
    {
        this.diskExecutor.execute(command);
    }

    public void executeOnMainThread(Runnable command)
    {
        this.mainExecutor.execute(command);
    }

    /**
     * The delay is in milliseconds and is timed by the main looper's Handler.
     */
    public void executeOnMainThreadDelayed(Runnable command, long delay)
    {
        this.mainExecutor.executeDelayed(command, delay);
    }

    public void schedulePeriodically(Runnable command, long initialDelay, long period)
    {
        // Runs start every period milliseconds after initialDelay. A run that overruns pushes the
        // next one back rather than overlapping it, and an exception thrown by the command stops
        // all further runs.
        this.scheduledExecutor.scheduleAtFixedRate(command, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    public void scheduleNow(Runnable command)
    {
        this.scheduledExecutor.schedule(command, 0, TimeUnit.MILLISECONDS);
    }

    public void scheduleDelayed(Runnable command, long delay)
    {
        this.scheduledExecutor.schedule(command, delay, TimeUnit.MILLISECONDS);
    }

    public enum ThreadType
    {
        MainThread, DiskIO, Single, Scheduled;
    }


    public static class MainThreadExecutor implements Executor
    {
        public Handler handler = null;

        public MainThreadExecutor()
        {
            handler = new Handler(Looper.getMainLooper());
        }

        public void executeDelayed(Runnable command, long delayMills)
        {
            this.handler.postDelayed(command, delayMills);
        }

        @Override
        public void execute(Runnable command)
        {

            this.handler.post(command);
        }

    }
}
