/*
 * Turns a payment config bean into the payment channels to offer. Each channel whose flag equals
 * exactly 1 adds an entry carrying its name, priority and ratio. Both public methods also store
 * the last bean they were given in bikiniBottom. One shared instance is reached through
 * getInstance, although the public constructor still allows others.
 */
package app.pay.bikini;

import android.util.Log;

import com.teltavik.manga.page.mine.bean.BikiniBottomBean;

import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BikiniBottomProvider {

    public BikiniBottomBean bikiniBottom;

    /** The channel names buildPaymentThirds gives; screens compare the chosen one against them. */
    public final String OFFICIAL = "Official";
    public final String PRIMEVAL = "Primeval";
    public final String PATRICK = "Patrick";
    public final String SPONGE_BOB = "SpongeBob";
    public final String BEST_DEAL = "BestDeal";

    public BikiniBottomProvider() {

    }

    public static BikiniBottomProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        /**
         * JVM class initialisation creates INSTANCE lazily, on the first getInstance call.
         */
        public static final BikiniBottomProvider INSTANCE = new BikiniBottomProvider();

        public static BikiniBottomProvider getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns "Primeval" only when showPrimeval is 1, and an empty string for any other value. The
     * bean must be non-null.
     */
    public String resolvePayMethod(BikiniBottomBean bikiniBottom) {
        String payMethod = "";
        Log.d("BikiniBottomProvider", "checkPayMethod: " + GsonUtils.toJson(bikiniBottom));
        this.bikiniBottom = bikiniBottom;
        if (bikiniBottom.getShowPrimeval() == 1) {
            payMethod = "Primeval";
        }
        return payMethod;
    }

    public List<BikiniBottomBean.Third> buildPaymentThirds(BikiniBottomBean bikiniBottom) {
        Log.d("BikiniBottomProvider", "checkBikiniBottomShow: " + GsonUtils.toJson(bikiniBottom));

        this.bikiniBottom = bikiniBottom;

        List<BikiniBottomBean.Third> thirds = new ArrayList<>();

        // Flag values other than 1, such as 0 or 2, leave a channel out. If no flag is 1, the
        // method returns an empty list.
        if (bikiniBottom.getShowOfficial() == 1) {
            BikiniBottomBean.Third third = new BikiniBottomBean.Third();
            third.setPayName("Official");
            third.setPriority(bikiniBottom.getShowOfficialPriority());
            third.setRatio(bikiniBottom.getShowOfficialRatio());
            thirds.add(third);
        }

        if (bikiniBottom.getShowPrimeval() == 1) {
            BikiniBottomBean.Third third = new BikiniBottomBean.Third();
            third.setPayName("Primeval");
            third.setPriority(bikiniBottom.getShowPrimevalPriority());
            third.setRatio(bikiniBottom.getShowPrimevalRatio());
            thirds.add(third);
        }

        if (bikiniBottom.getPatrick() == 1) {
            BikiniBottomBean.Third third = new BikiniBottomBean.Third();
            third.setPayName("Patrick");
            third.setPriority(bikiniBottom.getPatrickPriority());
            third.setRatio(bikiniBottom.getPatrickRatio());
            thirds.add(third);
        }

        if (bikiniBottom.getSpongeBob() == 1) {
            BikiniBottomBean.Third third = new BikiniBottomBean.Third();
            third.setPayName("SpongeBob");
            third.setPriority(bikiniBottom.getSpongeBobPriority());
            third.setRatio(bikiniBottom.getSpongeBobRatio());
            thirds.add(third);
        }

        if (bikiniBottom.getBestDeal() == 1) {
            BikiniBottomBean.Third third = new BikiniBottomBean.Third();
            third.setPayName("BestDeal");
            third.setPriority(bikiniBottom.getBestDealPriority());
            third.setRatio(bikiniBottom.getBestDealRatio());
            thirds.add(third);
        }

        // Sorts in ascending order of priority, so a lower number comes first: Official with
        // priority 3 and Patrick with priority 1 give [Patrick, Official]. The sort is stable, so
        // entries with equal priorities keep the order in which they were added above.
        Collections.sort(thirds, (p1, p2) -> p1.getPriority() - p2.getPriority());

        Log.d("BikiniBottomProvider", "checkBikiniBottomShow: " + GsonUtils.toJson(thirds));

        return thirds;
    }
}
