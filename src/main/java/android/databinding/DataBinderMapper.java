/*
 * Maps layout resources and their root tags to generated binding classes, and maps binding ids to
 * names. getDataBinder dispatches on a layout id to the matching bind call. getLayoutId turns a
 * root tag string into that layout id. convertBrIdToString reads the InnerBrLookup table, whose
 * order matches the ids in BR.
 */
package android.databinding;

import android.view.View;

import com.prinorel.movie.R;
import com.prinorel.movie.databinding.ActivityDetailMovieBinding;
import com.prinorel.movie.databinding.ActivityMainBinding;
import com.prinorel.movie.databinding.ItemListBinding;
import com.prinorel.movie.databinding.ItemReviewBinding;
import com.prinorel.movie.databinding.ItemTrailerBinding;
import com.prinorel.movie.databinding.ViewDetailBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }
  /**
   * Returns null for any layout id not listed in the switch, so callers get no binding for such a
   * layout.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      case  R.layout.activity_detail_movie: {
        return ActivityDetailMovieBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_main: {
        return ActivityMainBinding.bind(view, bindingComponent);
      }
      case  R.layout.item_list: {
        return ItemListBinding.bind(view, bindingComponent);
      }
      case  R.layout.item_review: {
        return ItemReviewBinding.bind(view, bindingComponent);
      }
      case  R.layout.item_trailer: {
        return ItemTrailerBinding.bind(view, bindingComponent);
      }
      case  R.layout.view_detail: {
        return ViewDetailBinding.bind(view, bindingComponent);
      }
    }
    return null;
  }
  /**
   * Always returns null, whatever views or layout id are passed.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  /**
   * Returns 0 for a null or unknown tag. Each case first matches the tag's hashCode and then
   * confirms with equals, since different strings can share a hash; for example
   * "layout/item_list_0" must pass both checks to yield R.layout.item_list.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    switch(code) {
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return  R.layout.activity_main;
        }
        break;
      }
      case 966922302: {
        if(tag.equals("layout/activity_detail_movie_0")) {
          return  R.layout.activity_detail_movie;
        }
        break;
      }
      case -691063152: {
        if(tag.equals("layout/item_review_0")) {
          return  R.layout.item_review;
        }
        break;
      }
      case 461875069: {
        if(tag.equals("layout/item_trailer_0")) {
          return  R.layout.item_trailer;
        }
        break;
      }
      case -1509659626: {
        if(tag.equals("layout/item_list_0")) {
          return  R.layout.item_list;
        }
        break;
      }
      case 2005508599: {
        if(tag.equals("layout/view_detail_0")) {
          return  R.layout.view_detail;
        }
        break;
      }
    }
    return 0;
  }
  String convertBrIdToString(int id) {
    // Valid ids run from 0 to sKeys.length - 1; for example id 1 returns "movie", and id 4 or -1
    // returns null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all",
      "movie",
      "movieReview",
      "trailer"};
  }
}
