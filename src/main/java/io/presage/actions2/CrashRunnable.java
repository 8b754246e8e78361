package io.presage.actions2;

// Throws the given message as a RuntimeException on the thread it runs on
final class CrashRunnable implements Runnable {

    final String message;
    final ErrorAction errorAction;

    CrashRunnable(ErrorAction errorAction, String message) {
        this.errorAction = errorAction;
        this.message = message;
    }

    public final void run() {
        throw new RuntimeException(this.message);
    }
}
