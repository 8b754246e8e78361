/*
 * Handles the result of an unlike request for one Metadata on behalf of PlayerManager. On success
 * it saves a Song flagged false through DataRepositories and posts LikedEvent(false). On failure
 * it posts a SnackBarEvent whose retry action calls unlikeSong on the owner.
 */
package fr.synonia.nrj.player;

import android.view.View;

import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.db.DataRepositories;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.Song;
import fr.synonia.nrj.models.events.LikedEvent;
import fr.synonia.nrj.models.events.SnackBarEvent;

import java.sql.SQLException;

import retrofit.Callback;
import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PlayerManager$3 implements Callback {

   final Metadata metadata;
   final PlayerManager owner;

   PlayerManager$3(PlayerManager owner, Metadata metadata) {
      this.owner = owner;
      this.metadata = metadata;
   }

   // Retries the unlike from the snackbar action
   void onUnlikeButtonClicked(View view) {
      this.owner.unlikeSong();
   }

   public void saveUnlikedSong(ResponseCallback responseCallback, Response response) {
      try {
         (new Song(this.metadata.getSg(), false)).save(new DataRepositories(PlayerManager.getContext(this.owner)));
         BaseApplication.getEventBus().post(new LikedEvent(false));
      } catch (SQLException exception) {
         Crashlytics.logException(exception);
      }

   }

   public void failure(RetrofitError error) {
      // The snackbar reuses the like_error_message string for unlike failures. Only its retry
      // action differs from the like callback.
      BaseApplication.getEventBus().post(new SnackBarEvent(R.string.like_error_message, R.string.retry, this::onUnlikeButtonClicked));
   }

   public void success(Object result, Response response) {
      // The result is cast to ResponseCallback before delegating, so a result of any other type
      // throws ClassCastException.
      this.saveUnlikedSong((ResponseCallback)result, response);
   }
}
