// Stand-in for the app's retrofit-like HTTP library: a background request as handed to an executor,
// with its priority (0 low .. 3 immediate), urgency and delay in ms.
package com.bytedance.retrofit2;

public interface PriorityRunnable extends Runnable {
    int a();

    boolean b();

    int c();
}
