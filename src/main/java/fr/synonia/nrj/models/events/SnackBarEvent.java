/*
 * Requests a snackbar that shows a text resource id, optionally with an action label id and a
 * click listener.
 */
package fr.synonia.nrj.models.events;

import android.view.View;

public class SnackBarEvent {

    private int text;
    /**
     * The one-argument constructor leaves this at -1 and the listener null; only the
     * three-argument constructor sets either.
     */
    private int action = -1;
    private View.OnClickListener onClickListener;

    public SnackBarEvent(int text) {
        this.text = text;
    }

    public SnackBarEvent(int text, int action, View.OnClickListener onClickListener) {
        this.text = text;
        this.action = action;
        this.onClickListener = onClickListener;
    }

    public int getAction() {
        return action;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getText() {
        return text;
    }
}
