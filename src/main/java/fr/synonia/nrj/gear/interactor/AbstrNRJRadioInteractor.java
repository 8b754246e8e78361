/*
 * Base for radio-control interactors: subclasses implement play, stop, release and web-radio
 * lookup, while the base keeps the Context and a listener supplied at construction. getWebRadios
 * reports its outcome through CallbackTemplate, where onFailure receives the same type T as
 * onSuccess.
 */
package fr.synonia.nrj.gear.interactor;

import android.content.Context;

public abstract class AbstrNRJRadioInteractor {

	private NRJRadioListener mNRJRadioListener;
	private final Context mContext;
	
	public AbstrNRJRadioInteractor(Context context, NRJRadioListener nrjRadioListener) {
		mContext = context;
		mNRJRadioListener = nrjRadioListener;
	}
	
	protected Context getContext() {
        return mContext;
    }
	
    public abstract void release();
    
    public abstract boolean playRadio(String filePath);
    
    public abstract boolean stopRadio(String filePath);
	
	public interface CallbackTemplate<T> {
		
        void onSuccess(T result);
        
        void onFailure(T error);
        
    }
	
	public interface NRJRadioListener {
		
		void playerChanged(String state);
		
		void playlistChanged(String state);
		
		void webRadiosChanged(String state);

	}
	
	
	public abstract void getWebRadios(CallbackTemplate<String> callbackTemplate);

}
