package se.raldera.raldera.ui.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;
import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.di.component.AppComponentImpl2;
import se.raldera.raldera.di.component.ViewContentInjector;
import se.raldera.raldera.di.provider.ViewModule;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.view.ViewHost;
import se.raldera.raldera.ui.container.ContainerManager;

/**
 * A screen part that a ContentContainer shows. The constructor calls initView, where a subclass
 * injects its members and binds its layout; the view model is cleared when the view leaves the
 * window.
 */
public abstract class BaseView<B extends ViewDataBinding, VM extends BaseViewModel> extends FrameLayout implements ViewHost {
    protected B binding;
    protected VM viewModel;
    protected ContainerManager navigationHelper;

    public BaseView(Context context) {
        super(context);
        initView();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public abstract void initView();

    public abstract String getScreenName();

    /**
     * A new component for each call, so each view gets its own view model.
     */
    protected ViewContentInjector getComponent() {
        return AppComponentImpl2.newBuilder()
                .setModule(new ViewModule(this))
                .setDependencies(RaldeRaApplication.getAppComponent())
                .build();
    }

    /**
     * Inflates the layout into this view, binds the view model as variable 13 and attaches it.
     */
    @SuppressWarnings("unchecked")
    protected void initBinding(@LayoutRes int layoutId, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutId, this, true);
        binding.setVariable(13, viewModel);
        if (viewModel != null) {
            viewModel.init(this, savedInstanceState);
        }
    }

    /**
     * Called by the ContentContainer once the view is laid out.
     */
    public void onViewReady() {
    }

    public VM getmViewModel() {
        return viewModel;
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The BlurView stand-in shows its children over the content without blurring it, so there is
     * nothing to set up.
     */
    protected void applyBlur(BlurView blurView) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewModel != null) {
            viewModel.clear();
        }
    }
}
