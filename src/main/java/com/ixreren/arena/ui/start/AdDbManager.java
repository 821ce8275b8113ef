/*
 * Keeps ads in a local table through a DAO taken from the application's DAO session, and converts
 * between the AdDetail model and the stored LocalAd row. Readers get AdDetail objects back
 * filtered by ad type. Writers go through replaceAd, which first deletes the stored rows of the
 * same type, so after it each type has only the row just inserted. The instance is created on the
 * first getInstance call.
 */
package com.ixreren.arena.ui.start;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.data.local.LocalAd;
import com.ixreren.arena.data.local.LocalAdDao;
import com.ixreren.arena.data.model.AdDetail;
import com.ixreren.framework.util.SafeUtil;

import java.util.ArrayList;
import java.util.List;

public class AdDbManager {

    private LocalAdDao adDao;
    private static AdDbManager instance;

    private AdDbManager() {
        // The application's DAO session must exist before the first getInstance call.
        adDao = ArenaGameApplication.getInstance().getDaoSession().getLocalAdDao();
    }

    /**
     * Lazily creates the one instance on first use and returns it on every later call.
     */
    public static AdDbManager getInstance() {
        if (instance == null) {
            instance = new AdDbManager();
        }
        return instance;
    }

    public static LocalAd toLocalAd(AdDetail detail) {
        LocalAd localAd = new LocalAd();
        // The int id passes through its decimal string to a long; for example 42 becomes 42L.
        localAd.setId(Long.parseLong(String.valueOf(detail.id)));
        localAd.setAdName(detail.adName);
        localAd.setAdType(detail.adType);
        localAd.setAdUrl(detail.adUrl);
        // downLoadUrl is stored as downloadImgUrl, the local image path that later screens load.
        localAd.setDuring(detail.during);
        localAd.setDownloadImgUrl(detail.downLoadUrl);
        localAd.setStartTime(detail.startTime);
        localAd.setEndTime(detail.endTime);
        localAd.setPlatform(detail.platformId);
        localAd.setImgUrl(detail.imgUrl);
        return localAd;
    }

    public static AdDetail toAdDetail(LocalAd localAd) {
        AdDetail detail = new AdDetail();
        // Ids written by toLocalAd started as ints, so the long reads back into the same int
        // value.
        detail.id = SafeUtil.tryParseToInt(String.valueOf(localAd.getId()));
        detail.adName = localAd.getAdName();
        detail.adType = localAd.getAdType();
        detail.adUrl = localAd.getAdUrl();
        detail.startTime = localAd.getStartTime();
        detail.endTime = localAd.getEndTime();
        detail.platformId = localAd.getPlatform();
        detail.during = localAd.getDuring();
        detail.imgUrl = localAd.getImgUrl();
        detail.downLoadUrl = localAd.getDownloadImgUrl();
        return detail;
    }

    public List<AdDetail> queryAdsByType(int type) {
        // Loads every row and filters by type in memory; the result is an empty list, never null,
        // when nothing matches.
        List<LocalAd> ads = adDao.queryBuilder().list();
        List<AdDetail> results = new ArrayList<>();
        if (ads != null) {
            for (LocalAd ad : ads) {
                if (ad.getAdType() == type) {
                    results.add(toAdDetail(ad));
                }
            }
        }
        return results;
    }

    /**
     * Every stored row with the same adType is passed to adDao.delete before the new row goes to
     * adDao.insert. Returns true only when insert returns a value above zero.
     */
    public boolean replaceAd(AdDetail detail) {
        List<LocalAd> ads = adDao.queryBuilder().where(LocalAdDao.Properties.AD_TYPE.eq(detail.adType)).list();
        if (ads != null) {
            for (int i = 0; i < ads.size(); i++) {
                adDao.delete(ads.get(i));
            }
        }
        // The new row takes its primary key from detail.id.
        return adDao.insert(toLocalAd(detail)) > 0;
    }
}
