package fr.synonia.nrj.fragments;

import android.view.View;

/**
 * Click listener for the second listening quality row: it checks the second radio button.
 */
final class RadioTwoClickFactory {

    private RadioTwoClickFactory() {
    }

    static View.OnClickListener create(final ListeningQualityFragment fragment) {
        return fragment::selectRadio2;
    }
}
