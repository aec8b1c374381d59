/*
 * Supplies the RxJava schedulers used by the repository: the shared IO pool for network work and
 * the Android main thread for results.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    @Nullable
    public static volatile RxSchedulers instance;

    public RxSchedulers() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create one instance.
     */
    public static synchronized RxSchedulers getInstance() {
        if (instance == null) {
            instance = new RxSchedulers();
        }

        return instance;
    }

    @NonNull
    public Scheduler ioScheduler() {
        return Schedulers.io();
    }

    @NonNull
    public Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
