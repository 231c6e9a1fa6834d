package plugin.tpnads;

public interface TPNBannerNetwork {
    void cacheBanner(String adUnitId);

    /** A position of -1 places the banner at the bottom. */
    void showBanner(String adUnitId, int viewPosition);

    void destroyBanner();
}
