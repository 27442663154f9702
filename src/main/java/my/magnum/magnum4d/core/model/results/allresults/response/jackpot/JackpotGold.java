package my.magnum.magnum4d.core.model.results.allresults.response.jackpot;

/**
 * Classes that extends {@link BaseJackpot}.
 */
public class JackpotGold extends BaseJackpot {
}
