package fr.synonia.nrj.fragments;

import android.view.View;

/**
 * Click listener for the first listening quality row: it checks the first radio button.
 */
final class RadioOneClickFactory {

    private RadioOneClickFactory() {
    }

    static View.OnClickListener create(final ListeningQualityFragment fragment) {
        return fragment::selectRadio1;
    }
}
