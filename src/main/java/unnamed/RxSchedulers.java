package unnamed;

import d.b.j0;
import d.b.k0;

import o.a.f0;

public class RxSchedulers {
    @k0
    public static volatile RxSchedulers instance;

    public RxSchedulers() {
    }

    /**
     * Holds no state. The instance only groups the two scheduler lookups, which run again on every
     * call.
     */
    public static synchronized RxSchedulers getInstance() {
        if (instance == null) {
            instance = new RxSchedulers();
        }

        return instance;
    }

    @j0
    public f0 ioScheduler() {
        return o.a.z0.a.c();
    }

    @j0
    public f0 mainScheduler() {
        return o.a.n0.e.a.b();
    }
}
