/*
 * Shows the customer's invoice accounts on the dashboard and runs looping hint animations. The
 * presenter pushes data in through PaymentView callbacks: showInvoiceAccounts maps the accounts
 * and picks a single-card or multi-account layout. showCardInformationMissing starts a card
 * animation, which hideLoading, the single-card setup or detaching stops. While the presenter's
 * infoVisible flag is true a status animation repeats; it stops when the flag turns false or the
 * view detaches. Click callbacks push support, settings or invoice-account views, or start payment
 * activities.
 */
package se.raldera.raldera.ui.content.home.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.Observable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.HomeItemBinding;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.carddata.InvoiceAccount2;
import se.raldera.raldera.carddata.InvoiceAccountMappersKt;
import se.raldera.raldera.connectivity.DialogUtils;
import se.raldera.raldera.connectivity.ToolbarTinter;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.home.invoiceaccounts.InvoiceAccountsFragment;
import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsFragment;
import se.raldera.raldera.ui.content.home.cardcell.ChangePinFragment;
import se.raldera.raldera.ui.content.home.support.SupportView;
import se.raldera.raldera.ui.content.payment.PaymentActivity;
import se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayActivity;

public class HomeContent extends BaseView<HomeItemBinding, PaymentPresenter>
    implements PaymentView {

  private static String TAG6 = HomeContent.class.getSimpleName();

  /**
   * Set only by the two-argument constructor and read in onAttachedToWindow.
   */
  private boolean showBanner;
  /**
   * Holds the mapped accounts from the last non-empty showInvoiceAccounts call. Both the
   * single-card setup and the extra passed to the invoice-accounts view read it.
   */
  private List<InvoiceAccount> invoices = new ArrayList<>();

  /**
   * The container is rebuilt when null or disposed, because adding to a disposed
   * CompositeDisposable would dispose the new animation at once.
   */
  private CompositeDisposable animationDisposable;
  /**
   * Each startCardAnimations call overwrites this, so disposeCardAnimations only stops the latest
   * subscription.
   */
  private Disposable cardAnimationDisposable;

  public HomeContent(Context context) {
    super(context);
  }

  public HomeContent(Context context, boolean showBanner) {
    super(context);
    this.showBanner = showBanner;
  }

  @Override
  public String getScreenName() {
    return "startsida";
  }

  // Triggers a set of animations which plays until missing information card data
  // is retrieved
  private void startCardAnimations() {
    // Both animations start together one second in: the card root shows then hides, while the
    // details layout hides then shows, once each. The merged Completable ends when both have
    // ended.
    cardAnimationDisposable = io.reactivex.Completable.mergeArray(new CompletableSource[] {
        io.reactivex.Completable.timer(1000, TimeUnit.MILLISECONDS)
            .andThen(buildShowThenHide(binding.itemBinding.root)),
        io.reactivex.Completable.timer(1000, TimeUnit.MILLISECONDS)
            .andThen(buildHideThenShow(binding.itemBinding.detailsLayout))
    }).subscribe();
  }

  private void startStatusAnimations() {
    if (animationDisposable == null || animationDisposable.isDisposed()) {
      animationDisposable = new CompositeDisposable();
    }
    // Example round: the chevron fades at 0 ms, the flag at 500 ms and the star at 1000 ms.
    // repeat() resubscribes only after all three finish, so one cycle lasts 1000 ms plus the
    // star's fade duration.
    animationDisposable.add(io.reactivex.Completable.mergeArray(new CompletableSource[] {
        // Hide chevron
        buildFadeOut(binding.chevronView),
        // Start flag animation after 0.5 seconds
        io.reactivex.Completable.timer(500, TimeUnit.MILLISECONDS)
            .andThen(buildFadeOut(binding.flagView)),
        // Start star animation after 1.0 seconds
        io.reactivex.Completable.timer(1000, TimeUnit.MILLISECONDS)
            .andThen(buildFadeOut(binding.starView))
    }).repeat().subscribe());
  }

  /**
   * Each build helper moves to the main thread before touching the view, since Completable.timer
   * emits on RxJava's computation scheduler and views must be changed on the main thread.
   */
  private io.reactivex.Completable buildShowThenHide(View v) {
    return Single.just(v)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMapCompletable(this::showThenHideCompletable);
  }

  private io.reactivex.Completable buildHideThenShow(View v) {
    return Single.just(v)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMapCompletable(this::hideThenShowCompletable);
  }

  private io.reactivex.Completable buildFadeOut(View v) {
    return Single.just(v)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .flatMapCompletable(this::fadeOutCompletable);
  }

  /**
   * The emitter completes only from onAnimationEnd, so the surrounding chain waits for the whole
   * animation before the next timer or repeat.
   */
  private void runShowThenHideAnimation(final View view, io.reactivex.CompletableEmitter c) throws Exception {
    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.raldera_delay_visibility);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
        c.onComplete();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(animation);
  }

  private CompletableSource showThenHideCompletable(final View view) throws Exception {
    return io.reactivex.Completable.create(c -> runShowThenHideAnimation(view, c));
  }

  /**
   * Mirrors the show-then-hide runner with the same animation resource, but the view is hidden
   * while it runs and shown at the end.
   */
  private void runHideThenShowAnimation(final View view, io.reactivex.CompletableEmitter c) throws Exception {
    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.raldera_delay_visibility);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        view.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
        c.onComplete();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(animation);
  }

  private CompletableSource hideThenShowCompletable(final View view) throws Exception {
    return io.reactivex.Completable.create(c -> runHideThenShowAnimation(view, c));
  }

  /**
   * Uses the fade-out resource. The view is made visible as it fades and left invisible
   * afterwards, ready for the next repeat.
   */
  private void runFadeOutAnimation(final View view, io.reactivex.CompletableEmitter c) throws Exception {
    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.raldera_fade_out);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
        c.onComplete();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(animation);
  }

  private CompletableSource fadeOutCompletable(final View view) throws Exception {
    return io.reactivex.Completable.create(c -> runFadeOutAnimation(view, c));
  }

  /**
   * The field is nulled after disposing so the next startStatusAnimations builds a new container.
   */
  private void disposeStatusAnimations() {
    if (animationDisposable != null) {
      animationDisposable.dispose();
      animationDisposable = null;
    }
  }

  @Override
  public void showCardInformationMissing() {
    startCardAnimations();
  }

  @Override
  public void showInvoiceAccounts(
      List<InvoiceAccount2> creditAccountNames,
      Double availableAmount,
      boolean visibility) {


    // An empty list leaves the previous invoices and the current layout untouched.
    if (creditAccountNames.size() == 0) {
      return;
    }
    invoices.clear();
    for (InvoiceAccount2 ica : creditAccountNames) {
      // Every account is mapped with the same availableAmount, which must not be null because it
      // is unboxed here.
      invoices.add(InvoiceAccountMappersKt.fromRalderaInvoiceCard(
          InvoiceAccount.Companion, ica, availableAmount.doubleValue()));
    }

    // Example: one account uses the single-card layout; two or more show the highlight card and
    // description instead.
    if (invoices.size() == 1) {
      setupSingleAccountCard(visibility);
    } else {
      showMultiAccountViews();
    }
  }


  public void showMultiAccountViews() {
    binding.highlightCard.setVisibility(View.VISIBLE);
    binding.descriptionView.setVisibility(View.VISIBLE);
  }

  /**
   * The field is not nulled, so calling this again disposes the same subscription again, which has
   * no further effect.
   */
  public void disposeCardAnimations() {
    if (cardAnimationDisposable != null) {
      cardAnimationDisposable.dispose();
    }
  }

  @Override
  public void onInfoClicked(View view) {
    // Every click pushes the support view. Only a status-frame click also has its overlay
    // background and pressed state cleared first, then the selector background restored
    // afterwards.
    boolean returnTrigger = false;
    switch (view.getId()) {
      case R.id.home_status_frame:
        binding.overlayLayout.setBackgroundResource(0);
        binding.overlayLayout.setPressed(false);
        returnTrigger = true;
        break;
    }
    navigationHelper.addContent(new SupportView(getActivity()));

    if (returnTrigger) {
      binding.overlayLayout.setBackgroundResource(R.drawable.raldera_beige_bg_selector);
    }
  }

  @Override
  public void onCardSelected() {
    // The dialog is built from fixed string resources; no account data is passed to it.
    DialogUtils.createSimpleDialog(
        getContext(),
        R.string.disposable_amount_info_dialog_title,
        R.string.disposable_amount_info_dialog_text
    );
  }

  @Override
  public void initView() {
    getComponent().inject(this);
    initBinding(R.layout.content_home, null);
    ToolbarTinter.tintToolbarIcons(binding.rowBinding, getContext());

    // The flag's current value is applied once here, because the callback registered below fires
    // only on later changes.
    if (viewModel.infoVisible.get()) {
      startStatusAnimations();
    } else {
      disposeStatusAnimations();
    }

    viewModel.infoVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        if (viewModel.infoVisible.get()) {
          startStatusAnimations();
        } else {
          disposeStatusAnimations();
        }
      }
    });
  }

  @Override
  public void onViewReady() {
    super.onViewReady();
    (viewModel).loadData();
  }

  @Override
  public void hideLoading() {
    // Finishing loading ends the missing-card animation.
    disposeCardAnimations();
  }

  @Override
  public void onCloseClicked(View view) {
    // A close click pushes the settings view onto the navigation stack.
    navigationHelper.addContent(new SettingsFragment(getActivity()));
  }

  @Override
  public void onRetry() {
    // Starts the payment screen in online connection mode.
    final Intent intent = new Intent(getActivity(), PaymentActivity.class);
    intent.putExtra(PaymentActivity.EXTRA_PAYMENT_OPTION, PaymentActivity.ConnectionMode.ONLINE);
    getActivity().startActivity(intent);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Runs on the first attach while showBanner is true; the flag is then cleared.
    if (showBanner) {
      showBanner = false;
      navigationHelper.addContent(new ChangePinFragment(getActivity()));
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Both subscriptions are disposed on detach so no animation keeps changing views that have
    // left the window.
    disposeStatusAnimations();
    disposeCardAnimations();
  }

  @Override
  public void onPrimaryAction() {
    final Intent intent = new Intent(getActivity(), ReadyToPayActivity.class);
    getActivity().startActivity(intent);
  }

  public void setupSingleAccountCard(boolean visibility) {
    // get(0) throws on an empty list, so this needs at least one mapped account. Any accounts
    // after the first are not shown.
    InvoiceAccount account = invoices.get(0);
    // Stops any running missing-card animation before the layout below is set.
    disposeCardAnimations();

    // Toggle visibility of layouts
    if (visibility) {
      binding.itemBinding.root.setVisibility(View.VISIBLE);
    } else {
      binding.itemBinding.root.setVisibility(View.INVISIBLE);
    }
    // The extra layout is shown and the value and details are hidden whatever the flag says; the
    // flag governs only the card root.
    binding.extraLayout.setVisibility(View.VISIBLE);
    binding.itemBinding.valueOne.setVisibility(View.GONE);
    binding.itemBinding.detailsLayout.setVisibility(View.INVISIBLE);

    binding.itemBinding.setModel(account);

  }

  @Override
  public void onSecondaryAction() {
    final Intent intent;
    // The activity's own intent is reused, or created if absent, so the invoices travel on it to
    // the invoice-accounts view instead of on a new intent.
    if (getActivity().getIntent() == null) {
      intent = new Intent();
      getActivity().setIntent(intent);
    } else {
      intent = getActivity().getIntent();
    }
    // Copied into an ArrayList so the list is passed as a Serializable extra
    intent.putExtra("invoices", new ArrayList<>(invoices));
    navigationHelper.addContent(new InvoiceAccountsFragment(getActivity()));
  }
}
