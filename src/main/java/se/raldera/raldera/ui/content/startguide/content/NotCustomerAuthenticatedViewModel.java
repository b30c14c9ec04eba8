/*
 * Supplies the paragraphs, button label and apply URL for the not-authenticated overlay. init
 * reads the apply URL from the cached DynamicContent, and applyCustomerCommitment picks between
 * two sets of string resources by commitment. The click handlers forward continue and close to the
 * StartGuideView host, which decides where to go.
 */
package se.raldera.raldera.ui.content.startguide.content;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;

import se.raldera.raldera.R;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.data.model.DynamicContent;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class NotCustomerAuthenticatedViewModel extends BaseViewModel<StartGuideView> implements ViewModel {

    private CacheManager repository;

    public ObservableField<String> applyUrl = new ObservableField<>();
    /**
     * Set to true only in the NOT_SET case, so the action button shows only while no commitment is
     * chosen.
     */
    public ObservableField<Boolean> showActionButton = new ObservableField<>();

    public ObservableField<String> firstParagraph = new ObservableField<>();
    public ObservableField<String> secondParagraph = new ObservableField<>();
    public ObservableField<String> buttonText = new ObservableField<>();




    private Context context;

    public NotCustomerAuthenticatedViewModel(Context context) {
        this.context = context;
    }

    private NotCustomerAuthenticatedViewModel() {
    }

    @Override
    public void clear() {
        super.clear();
        // applyCustomerCommitment reads its strings through the context, so it must not run after
        // clear.
        this.repository = null;
        context=null;
    }

    @Override
    public void init(StartGuideView viewHost, Bundle savedInstanceState) {
        super.init(viewHost, savedInstanceState);
        // Resolved here from the context rather than in the constructor, so repository stays null
        // until init.
        repository = CacheManager.getInstance(SecureStore.Companion.getInstance(context));
        // The DynamicContent entry is expected to be in the cache, under the DYNAMIC_CONTENT key
        // name, by the time init runs.
        DynamicContent dynamicContent = repository.getCache(CacheKey.DYNAMIC_CONTENT.name(), DynamicContent.class);
       applyUrl.set(dynamicContent.content().notCustomerApplyURL());
    }

    /**
     * These handlers take a View so the layout can bind them as click handlers; the host decides
     * the outcome.
     */
    public void onContinueClicked(View view) {
        getViewModel().onContinueClicked();
    }

    public void onCloseClicked(View view) {
        getViewModel().close();
    }

    public void applyCustomerCommitment(CustomerCommitment customerCommitment) {
        // PRIVATE and INVOICE share one text set. Example: INVOICE shows the commitment paragraphs
        // and button text, with the action button hidden.
        switch (customerCommitment) {
            case NOT_SET:
                firstParagraph.set(context.getString(R.string.start_guide_not_customer_authenticated_first_paragraph));
                secondParagraph.set(context.getString(R.string.start_guide_not_customer_authenticated_second_paragraph));
                buttonText.set(context.getString(R.string.start_guide_not_customer_authenticated_button_text));
                showActionButton.set(true);
                break;
            case PRIVATE:
            case INVOICE:
                firstParagraph.set(context.getString(R.string.start_guide_not_customer_authenticated_commitment_first_paragraph));
                secondParagraph.set(context.getString(R.string.start_guide_not_customer_authenticated_commitment_second_paragraph));
                buttonText.set(context.getString(R.string.start_guide_not_customer_authenticated_commitment_button_text));
                showActionButton.set(false);
                break;
        }
    }
}
