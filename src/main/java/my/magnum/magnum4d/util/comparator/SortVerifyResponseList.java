/*
 * Compares verification responses by the first draw number of the first game in their wager
 * response, ascending. firstDraw walks the nested getters and gives Integer.MAX_VALUE whenever a
 * link is null or the game list is empty, so incomplete responses sort after complete ones and tie
 * with each other.
 */
package my.magnum.magnum4d.util.comparator;

import java.util.Comparator;

import my.magnum.magnum4d.core.model.verify.DrawInfo;
import my.magnum.magnum4d.core.model.verify.VerifyGameResponse;

/**
 * Orders the verification answers by the first draw of their first game, earliest first; answers
 * without one go last.
 */
public class SortVerifyResponseList implements Comparator<VerifyGameResponse> {
    @Override
    public int compare(VerifyGameResponse first, VerifyGameResponse second) {
        // For example, draw 5012 against a response with no draw compares 5012 with MAX_VALUE and
        // gives -1, so 5012 comes first.
        return Integer.compare(firstDraw(first), firstDraw(second));
    }

    private static int firstDraw(VerifyGameResponse response) {
        if (response != null
                && response.getVerifyWagerResponse() != null
                && response.getVerifyWagerResponse().getWagerResponse() != null
                && response.getVerifyWagerResponse().getWagerResponse().getVerifyGames() != null
                && !response.getVerifyWagerResponse().getWagerResponse().getVerifyGames().isEmpty()
                && response.getVerifyWagerResponse().getWagerResponse().getVerifyGames().get(0) != null) {
            DrawInfo drawInfo = response.getVerifyWagerResponse().getWagerResponse().getVerifyGames().get(0).getDrawInfo();
            // Only the raw first draw is checked for null before its int form is read.
            if (drawInfo != null && drawInfo.getFirstDraw() != null) {
                return drawInfo.getFirstDrawAsInt();
            }
        }
        return Integer.MAX_VALUE;
    }
}
