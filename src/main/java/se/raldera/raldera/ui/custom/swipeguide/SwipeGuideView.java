package se.raldera.raldera.ui.custom.swipeguide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;

/**
 * A guide the user swipes through page by page. Each page is a layout with an image that is shown
 * above the pager while the page is current, and an indicator per page marks the current one. The
 * back button leaves the guide the way the back key does; the skip button jumps to the last page.
 */
public class SwipeGuideView extends BaseView<ViewDataBinding, BaseViewModel> {

    public enum IndicatorType {
        DOT
    }

    private final String screenPrefix;
    private final List<Integer> pageLayouts = new ArrayList<>();
    private final List<Integer> pageImages = new ArrayList<>();
    private final List<ImageView> indicators = new ArrayList<>();
    private boolean imagesHaveSameSize;

    private ViewPager pager;
    private ImageView imageView;
    private LinearLayout indicatorLayout;
    private View skipButton;

    /**
     * screenPrefix is followed by the number of the current page in the screen name.
     */
    public SwipeGuideView(Context context, String screenPrefix) {
        super(context);
        this.screenPrefix = screenPrefix;
    }

    @Override
    public void initView() {
        initBinding(R.layout.raldera_swipe_guide, null);
        View root = binding.getRoot();
        pager = root.findViewById(R.id.swipe_guide_view_pager);
        imageView = root.findViewById(R.id.swipe_guide_image_view);
        indicatorLayout = root.findViewById(R.id.swipe_guide_indicator_layout);
        skipButton = root.findViewById(R.id.swipe_guide_skip_button);

        skipButton.setOnClickListener(v -> pager.setCurrentItem(pageLayouts.size() - 1, true));
        root.findViewById(R.id.swipe_guide_back_button).setOnClickListener(v -> getActivity().onBackPressed());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    @Override
    public String getScreenName() {
        return screenPrefix + (pager.getCurrentItem() + 1);
    }

    /**
     * With true, every page image is shown at the height of the tallest one, scaled to fit.
     */
    public void setShouldImagesHaveSameSize(boolean imagesHaveSameSize) {
        this.imagesHaveSameSize = imagesHaveSameSize;
    }

    /**
     * Takes the skip button away, so the guide is left only through back.
     */
    public void dismiss() {
        skipButton.setVisibility(GONE);
    }

    /**
     * The pages are fragments of the given manager; pages added later show up in the pager too.
     */
    public void initPager(FragmentManager fragmentManager) {
        pager.setAdapter(new FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return GuidePage.newInstance(pageLayouts.get(position));
            }

            @Override
            public int getCount() {
                return pageLayouts.size();
            }
        });
    }

    /**
     * Adds a page at the end, with the image shown while it is current and its indicator.
     */
    public void addPage(@LayoutRes int layoutId, @DrawableRes int imageId, IndicatorType indicatorType) {
        pageLayouts.add(layoutId);
        pageImages.add(imageId);

        ImageView indicator = new ImageView(getContext());
        int margin = getResources().getDimensionPixelSize(R.dimen.raldera_small_margin) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        indicatorLayout.addView(indicator, params);
        indicators.add(indicator);

        if (imagesHaveSameSize) {
            int height = 0;
            for (int image : pageImages) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), image);
                height = Math.max(height, drawable.getIntrinsicHeight());
            }
            imageView.getLayoutParams().height = height;
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.requestLayout();
        }

        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
        showPage(pager.getCurrentItem());
    }

    private void showPage(int position) {
        imageView.setImageResource(pageImages.get(position));
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == position ? R.drawable.check_circle_active : R.drawable.check_circle_inactive);
        }
        skipButton.setEnabled(position < pageLayouts.size() - 1);
    }

    /**
     * One page of the guide: the layout whose id it was created with.
     */
    public static class GuidePage extends Fragment {
        private static final String ARG_LAYOUT = "layout";

        static GuidePage newInstance(@LayoutRes int layoutId) {
            GuidePage page = new GuidePage();
            Bundle arguments = new Bundle();
            arguments.putInt(ARG_LAYOUT, layoutId);
            page.setArguments(arguments);
            return page;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(requireArguments().getInt(ARG_LAYOUT), container, false);
        }
    }
}
