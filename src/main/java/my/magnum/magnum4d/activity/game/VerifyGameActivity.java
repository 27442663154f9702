/*
 * Checks a stored coupon with the server and shows per-draw results with a total cost before the
 * user confirms. onCreate reads the coupon and game extras, styles the views from the game lobby
 * and creates the adapter, then builds one request per draw and sends them through
 * ApiClientProvider. Responses are gathered as they arrive; on completion, or on an error after at
 * least one response, they are sorted, shown and summed into the total that decides whether submit
 * appears. Submit stamps the coupon with the current date, saves it, clears the game's stored
 * coupon and opens AfterPlayGameActivity.
 */
package my.magnum.magnum4d.activity.game;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.event.ProgressEvent;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.game.lottery.Coupon;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.core.model.verify.VerifyBodyCreator;
import my.magnum.magnum4d.core.model.verify.VerifyGame;
import my.magnum.magnum4d.core.model.verify.VerifyGameResponse;
import my.magnum.magnum4d.core.model.verify.request.VerificationGameBody;
import my.magnum.magnum4d.util.adapter.VerificationRecyclerAdapter;
import my.magnum.magnum4d.util.comparator.SortVerifyResponseList;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.CouponRepository;
import my.magnum.magnum4d.util.helper.DateFormatter;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.manager.DialogManager;

/**
 * Activity used for verifying tickets.
 */

public class VerifyGameActivity extends BaseActivity implements DialogActionListener
{
    /**
     * Assigned by VerifyGameActivity$$ViewBinder; submit's clicks reach onViewClicked.
     */
    @Bind(R.id.verify_recycler) RecyclerView mVerificationRecycler;
    @Bind(R.id.verify_title) TextView mVerificationTitle;
    @Bind(R.id.ticket_cost) TextView mTotalCost;
    @Bind(R.id.game_logo) ImageView mGameLogo;
    @Bind(R.id.root) ConstraintLayout root;
    @Bind(R.id.submit) TextView submit;

    private Gson gson = new Gson();

    private Coupon coupon;
    /**
     * coupon and game come from the intent; a null game makes setupToolbar finish the activity.
     */
    private Game game;

    /**
     * Cancelled in onPause when non-null.
     */
    private retrofit2.Call<VerifyGameResponse> subscription;
    /**
     * Created only when the game has a lobby, so it can be null in showVerifyResults.
     */
    private VerificationRecyclerAdapter verificationAdapter;
    /**
     * Set in onSubscribe and disposed in onDestroy, so no results are delivered to a destroyed
     * activity.
     */
    private Disposable verifyDisposable;

    private boolean fromHistory;

    private void showVerifyResults(List<VerifyGameResponse> results)
    {
        // Sorts the caller's list in place with SortVerifyResponseList before it is displayed and
        // summed.
        Collections.sort(results, new SortVerifyResponseList());

        if(verificationAdapter != null)
        {
            verificationAdapter.setItems(results);
        }

        double totalCost = 0.0;

        for(VerifyGameResponse response : results)
        {
            // Only the first VerifyGame of each response is counted, and a null anywhere in the
            // chain skips that response; e.g. first games costing 2.0 and 3.0 give a total of 5.0.
            if(response != null &&
                    response.getVerifyWagerResponse() != null &&
                    response.getVerifyWagerResponse().getWagerResponse() != null &&
                    response.getVerifyWagerResponse().getWagerResponse().getVerifyGames() != null &&
                    response.getVerifyWagerResponse().getWagerResponse().getVerifyGames().size() > 0)
            {
                    VerifyGame verifyGame = response.getVerifyWagerResponse().getWagerResponse().getVerifyGames().get(0);

                    if(verifyGame != null && verifyGame.getVerifyAmount() != null)
                    {
                        totalCost += verifyGame.getVerifyAmount().getCost();
                    }
            }
        }

        // A zero total both disables and hides submit, so nothing can be confirmed without a cost.
        submit.setEnabled(totalCost != 0.0);
        submit.setVisibility(totalCost == 0.0 ? View.GONE : View.VISIBLE);

        // The label and the formatted amount go on two lines, with the amount in bold.
        Spanny totalCostText = new Spanny(getString(R.string.ticket_cost))
                .append("\n")
                .append(MoneyFormatter.format(totalCost), new StyleSpan(Typeface.BOLD));

        mTotalCost.setText(totalCostText);
    }

    private void verifyTickets(List<VerificationGameBody> requestList)
    {
        onProgressChanged(new ProgressEvent(true));

        // Filled by onNext and read by both onError and onComplete.
        final List<VerifyGameResponse> responses = new ArrayList<>();

        ApiClientProvider.getInstance(this).verifyGames(requestList).subscribe(new Observer<VerifyGameResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                verifyDisposable = d;
            }

            @Override
            public void onNext(VerifyGameResponse verifyGameResponse)
            {
                responses.add(verifyGameResponse);
            }

            @Override
            public void onError(Throwable e)
            {
                onProgressChanged(new ProgressEvent(false));

                // A partial set of responses is still shown; with none, the screen keeps its empty
                // state.
                if(responses.size() > 0)
                {
                    showVerifyResults(responses);
                }
            }

            @Override
            public void onComplete()
            {
                onProgressChanged(new ProgressEvent(false));
                // Shown even when empty, which gives a total of 0.0 and hides submit.
                showVerifyResults(responses);
            }
        });
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_verify_game;
    }

    @Override
    /**
     * Returns the title text.
     */
    protected String getTitleText()
    {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The extras must be read before setupToolbar, which needs game; the request is sent last,
        // so the adapter exists when results arrive.
        readIntentExtras(getIntent());
        setupToolbar();
        buildVerifyRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            finish();
        }

        return true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if(subscription != null)
        {
            subscription.cancel();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Disposing before super.onDestroy stops further observer callbacks once the activity is
        // torn down.
        if(verifyDisposable != null)
        {
            verifyDisposable.dispose();
        }

        super.onDestroy();
    }

    private void setupToolbar()
    {
        if(game != null)
        {
            if(game.getLobby() != null)
            {
                mGameLogo.setVisibility(View.VISIBLE);

                Glide.with(this).load(game.getLobby().getLobbyGameImageURL()).into(mGameLogo);

                // The root and the title tint use the lobby's main color, and submit uses its
                // secondary color.
                ViewStyler.applyBackgroundColor(root, game.getLobby().getLobbyBackgroundColor());
                ViewStyler.applyBackgroundColor((View) submit, game.getLobby().getLobbyBackgroundSecondaryColor());
                ViewStyler.applyTint(mVerificationTitle, game.getLobby().getLobbyBackgroundColor());

                mGameLogo.setVisibility(View.VISIBLE);
                // This second load adds a placeholder found by using the image URL as a drawable
                // name in this package.
                Glide.with(this)
                        .load(game.getLobby().getLobbyGameImageURL())
                        .placeholder(getResources().getIdentifier(game.getLobby().getLobbyGameImageURL(), "drawable", getPackageName()))
                        .into(mGameLogo);

                // Starts empty; showVerifyResults supplies the items.
                verificationAdapter = new VerificationRecyclerAdapter(new ArrayList<VerifyGameResponse>());

                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setAutoMeasureEnabled(true);

                mVerificationRecycler.setLayoutManager(layoutManager);
                mVerificationRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.WHITE).sizeResId(R.dimen.divider).marginResId(R.dimen.activity_default_margin, R.dimen.activity_default_margin).build());
                mVerificationRecycler.setAdapter(verificationAdapter);
            }
        }
        else
        {
            // Without a game there is nothing to style or verify against.
            finish();
        }
    }

    private void updateCouponDate()
    {
        if(coupon != null)
        {
            // The coupon date is replaced with the current time, formatted with the pattern,
            // before the coupon is saved asynchronously.
            coupon.setDate(DateFormatter.format(Calendar.getInstance().getTimeInMillis(), "EEE d MMM yyyy"));
            AsyncExecutor.saveCoupon(coupon);
        }
    }

    //-------------------- UNIVERSAL REQUEST BUILDER ----------------------//

    private void buildVerifyRequest()
    {
        List<VerificationGameBody> requestList = new ArrayList<>();

        if(coupon != null)
        {
            // One request per draw, with the draw index i running from 0 to getMultipleDraws() -
            // 1. With zero draws an empty list is still sent.
            for(int i = 0; i < coupon.getMultipleDraws(); i++)
            {
                // System coupons are game 2178 with wager type "combo", or game 2113 with "sb" or
                // "msb", compared ignoring case; any other combination uses the normal builder.
                boolean system = (coupon.getGameId() == 2178 && "combo".equalsIgnoreCase(coupon.getWagerType())) || (coupon.getGameId() == 2113 && ("sb".equalsIgnoreCase(coupon.getWagerType()) || "msb".equalsIgnoreCase(coupon.getWagerType())));

                VerificationGameBody request = system ? VerifyBodyCreator.verifySystemCoupon(coupon, i) : VerifyBodyCreator.verifyNormalCoupon(coupon, i);

                requestList.add(request);
            }
        }

        // Logs the full request list as JSON before it is sent.
        Logger.log("Ticket verification body", gson.toJson(requestList));

        verifyTickets(requestList);
    }

    //-------------------------- READ INTENT EXTRAS -----------------------//

    private void readIntentExtras(Intent intent)
    {
        coupon = intent.getParcelableExtra("GAME_COUPON_EXTRA");
        game = intent.getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION");
        // Defaults to false; the value is passed on unchanged to AfterPlayGameActivity.
        fromHistory = intent.getBooleanExtra("FROM_HISTORY_EXTRA", false);
    }

    private void openAfterPlay()
    {
        Intent successIntent = new Intent(this, AfterPlayGameActivity.class);
        successIntent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", game);
        successIntent.putExtra("FROM_HISTORY_EXTRA", fromHistory);

        // This activity is not finished here, so it stays on the back stack under the next screen.
        startActivity(successIntent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    //---------------------------- CLICK LISTENERS ---------------------------//

    @Override
    public void onDialogAction(DialogActionType actionType)
    {
        // OK_FAILURE dismisses the current dialog and NETWORK_SETTINGS opens the system network
        // settings; other action types are ignored.
        switch(actionType)
        {
            case OK_FAILURE:
                DialogManager.getInstance().dismiss();
                break;
            case NETWORK_SETTINGS:
                StringUtils.openNetworkSettings(this);
                break;
        }
    }

    @OnClick(R.id.submit)
    public void onViewClicked()
    {
        // The dated coupon is saved before the game's stored coupon is cleared and the next screen
        // opens.
        updateCouponDate();
        CouponRepository.getInstance().clearCoupon(game.getGameId());
        openAfterPlay();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Back, home and the null-game case all leave through this slide animation.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
