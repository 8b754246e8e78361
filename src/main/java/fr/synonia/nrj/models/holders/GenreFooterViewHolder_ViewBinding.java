/*
 * ButterKnife binding that assigns the footer holder's four view fields from a source view and
 * clears them again on unbind.
 */
package fr.synonia.nrj.models.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import fr.synonia.nrj.R;

public class GenreFooterViewHolder_ViewBinding implements Unbinder {
  private GenreFooterViewHolder target;

  @UiThread
  public GenreFooterViewHolder_ViewBinding(GenreFooterViewHolder target, View source) {
    this.target = target;

    // A required lookup throws an exception that names the field if the id is absent or has the
    // wrong widget type. A layout missing any of these ids therefore fails at bind time, not
    // later.
    target.wallGenreAllRadiosButton = Utils.findRequiredViewAsType(source, R.id.wall_genre_all_radios, "field 'wallGenreAllRadiosButton'", AppCompatButton.class);
    target.genreMixtapeLayout = Utils.findRequiredView(source, R.id.genre_mixtape_layout, "field 'genreMixtapeLayout'");
    target.genreMixtapeTitle = Utils.findRequiredViewAsType(source, R.id.genre_mixtape_title, "field 'genreMixtapeTitle'", TextView.class);
    target.genreMixtapeButton = Utils.findRequiredViewAsType(source, R.id.genre_mixtape_button, "field 'genreMixtapeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreFooterViewHolder target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference before clearing the fields means the binding no longer keeps
    // the holder reachable.
    this.target = null;

    target.wallGenreAllRadiosButton = null;
    target.genreMixtapeLayout = null;
    target.genreMixtapeTitle = null;
    target.genreMixtapeButton = null;
  }
}
