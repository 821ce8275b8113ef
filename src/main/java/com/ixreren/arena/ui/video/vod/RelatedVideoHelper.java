/*
 * Loads the videos shown alongside the current one on the on-demand screen. The constructor fixes
 * a source type, its id and a sourceId. loadRelatedVideos stores the fragment, picks a loader by
 * type and reports whether a request started. Each loader fills a page bean through its sender and
 * hands a request with its callback to Bus. On success the results become VodVideo4Video items
 * passed to fragment.setVideoList, and failure or an empty result passes null. Every loader and
 * display method uses the fragment field, so loadRelatedVideos must be the entry point.
 */
package com.ixreren.arena.ui.video.vod;

import android.text.TextUtils;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.data.sender.GameSender;
import com.ixreren.arena.data.sender.LeagueSender;
import com.ixreren.arena.data.sender.MySender;
import com.ixreren.arena.data.sender.StadiumSender;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.arena.ui.game.video.GameVideoPresenter;
import com.ixreren.arena.ui.league.detail.video.LeagueVideoPresenter;
import com.ixreren.arena.ui.player.video.PlayerVideoPresenter;
import com.ixreren.arena.ui.stadium.detail.StadiumDetailPageBean;
import com.ixreren.arena.ui.team.TeamVideoPageBean;
import com.ixreren.arena.ui.video.VideoPagebean;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;

import java.util.ArrayList;
import java.util.List;

public class RelatedVideoHelper {


    /**
     * Used only by loadPlayerVideos, to gather results across its two requests.
     */
    private List<Video> relatedVideos = new ArrayList<>();
    private VodFragment fragment;
    private int type;
    private String id;
    private IVodVideo currentVideo;

    /**
     * Used as the page size for most queries and as the target total for player videos.
     */
    private static final int MAX_RELATED_SIZE = 50;

    /**
     * The team id, used by types 18, 1 and 7.
     */
    private final String sourceId;


    public RelatedVideoHelper(int type, String id, IVodVideo currentVideo, String sourceId) {
        this.type = type;
        this.id = id;
        this.currentVideo = currentVideo;
        this.sourceId = sourceId;
    }

    /**
     * Returns false, sends nothing and never calls setVideoList when id is blank, the type matches
     * no case, or a league id is not positive.
     */
    public boolean loadRelatedVideos(VodFragment fragment) {
        boolean isValid = false;
        this.fragment = fragment;
        if (!TextUtils.isEmpty(id)) {
            // type tells which list the current video was opened from
            switch (type) {
                case ToVodActivityUtils.TYPE_CARD:
                    loadCardVideos(id);
                    isValid = true;
                    break;
                case ToVodActivityUtils.TYPE_MY_VIDEO:
                    loadMyVideos();
                    isValid = true;
                    break;
                case ToVodActivityUtils.TYPE_STADIUM:
                    loadStadiumVideos(id);
                    isValid = true;
                    break;
                case ToVodActivityUtils.TYPE_TEAM:
                    loadTeamVideos(id, 1);
                    isValid = true;
                    break;
                case ToVodActivityUtils.TYPE_PLAYBACK:
                    loadGameVideos(id);
                    isValid = true;
                    break;
                case ToVodActivityUtils.TYPE_PLAYER:
                    loadPlayerVideos(id, sourceId, true);
                    isValid = true;
                    break;
                case ToVodActivityUtils.TYPE_GAME:
                    loadGameVideosByType(id, 1);
                    isValid = true;
                    break;
                case ToVodActivityUtils.TYPE_PACKAGE:
                    loadGameVideosByType(id, 0);
                    isValid = true;
                    break;

                case ToVodActivityUtils.TYPE_LEAGUE:
                    //联赛
                    long leagueId = 0;
                    // An unparseable id such as "abc" leaves leagueId at 0, so no league request
                    // is sent and false is returned.
                    try {
                        leagueId = Long.valueOf(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (leagueId > 0) {
                        loadLeagueVideos(leagueId);
                        isValid = true;
                    }
                    break;
            }
        }
        return isValid;
    }

    /**
     * Ignores id. The id only has to be non-empty for TYPE_MY_VIDEO to reach this call.
     */
    private void loadMyVideos() {
        final VideoPagebean pageBean = new VideoPagebean();
        ViewCallback callback = new SimpleViewCallback() {
            @Override
            public void onFailed(ResultModel resultModel) {
                super.onFailed(resultModel);
                showVideos(null);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                showVideos(pageBean.videos);
            }
        };
        MySender.getInstance().getMyVideoClips(fragment, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(callback);
                Bus.register(fragment, builder.build());
            }
        });
    }

    private void loadLeagueVideos(long leagueId) {
        final LeagueVideoPresenter.LeagueVideoPageBean pageBean = new LeagueVideoPresenter.LeagueVideoPageBean(leagueId);
        // Asks for up to MAX_RELATED_SIZE league videos on the bean's default page.
        pageBean.pageSize = MAX_RELATED_SIZE;
        LeagueSender.getInstance().sendLeagueVideos(fragment, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onFailed(ResultModel resultModel) {
                        showVideos(null);
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        showVideos(pageBean.videos);
                    }
                });
                Bus.register(fragment, builder.build());
            }
        });
    }

    /**
     * Blank filters, page 1 and a zero isHot start an unfiltered first-page query.
     */
    private void loadStadiumVideos(String stadiumId) {
        final StadiumDetailPageBean pageBean = new StadiumDetailPageBean();
        pageBean.stadiumId = stadiumId;
        pageBean.courtId = "";
        pageBean.sportType = "";
        pageBean.videoPageSize = MAX_RELATED_SIZE;
        pageBean.pageNo = 1;
        pageBean.isHot = 0;
        SimpleViewCallback callBack = new SimpleViewCallback() {
            @Override
            public void onFailed(ResultModel resultModel) {
                showVideos(null);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                showVideos(pageBean.videos);
            }
        };
        ResultModel requestResult = StadiumSender.getInstance().loadStadiumOverview(fragment, pageBean);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(requestResult);
        builder.addCallback(callBack);
        Bus.register(fragment, builder.build());
    }

    /**
     * Called with displayFlag 1 from the type switch. The team id doubles as the request id.
     */
    private void loadTeamVideos(String id, int displayFlag) {
        final TeamVideoPageBean pageBean = new TeamVideoPageBean();
        pageBean.pageSize = MAX_RELATED_SIZE;
        pageBean.pageIndex = 1;
        pageBean.teamId = id;
        pageBean.displayFlag = displayFlag;
        ViewCallback callback = new SimpleViewCallback() {
            @Override
            public void onFailed(ResultModel resultModel) {
                showVideos(null);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                // Team results arrive as VideoWrapper items, which showWrappedVideos unwraps
                // before display.
                showWrappedVideos(pageBean.videos);
            }
        };
        TeamSender.getInstance().getTeamVideos(fragment, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(callback);
                Bus.register(fragment, builder.build());
            }
        });
    }

    /**
     * The first call asks for 50. If fewer than 50 come back, one more call with first=false asks
     * for 50 minus what was gathered, then shows everything. For example, 30 results lead to a
     * second request for 20. The second call never requests again because first is false.
     */
    private void loadPlayerVideos(final String playerId, final String teamId, final boolean first) {
        final PlayerVideoPresenter.PlayerVideoPageBean pageBean = new PlayerVideoPresenter.PlayerVideoPageBean();
        pageBean.playerId = playerId;
        pageBean.teamId = teamId;
        pageBean.pageSize = first ? MAX_RELATED_SIZE : MAX_RELATED_SIZE - relatedVideos.size();

        ViewCallback callback = new SimpleViewCallback() {
            @Override
            public void onFailed(ResultModel resultModel) {
                // A failure on either request shows null, which also drops anything the first
                // request gathered.
                showVideos(null);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                relatedVideos.addAll(pageBean.videos);
                if (relatedVideos.size() < MAX_RELATED_SIZE && first) {
                    pageBean.pageSize = MAX_RELATED_SIZE - pageBean.videos.size();
                    pageBean.videos.clear();
                    loadPlayerVideos(playerId, teamId, false);
                } else {
                    showVideosWithIdFix(relatedVideos, true);
                }
            }
        };
        TeamSender.getInstance().getPlayerVideos(fragment, pageBean, first, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(callback);
                // Player requests go out with Bus.sendRequest instead of Bus.register with the
                // fragment.
                Bus.sendRequest(builder.build());
            }
        });
    }

    private void showVideos(List<Video> videos) {
        showVideosWithIdFix(videos, false);
    }

    /**
     * With idFix, each video's id is overwritten with its videoId before wrapping. Only the player
     * path passes true.
     */
    private void showVideosWithIdFix(List<Video> videos, boolean idFix) {
        // Null and empty both reach the fragment as null, so it sees one signal for a failure and
        // for no results.
        if (videos == null || videos.size() == 0) {
            fragment.setVideoList(null);
        } else {
            List<IVodVideo> vodVideos = new ArrayList<>();
            for (Video video : videos) {
                if (idFix) {
                    video.setId(video.videoId);
                }
                vodVideos.add(new VodVideo4Video(video));
            }
            fragment.setVideoList(vodVideos);
        }
    }

    private void loadGameVideos(String gameId) {
        // The playback query keeps the bean's own paging defaults. Only the game id is given.
        final GameVideoPresenter.GameVideoPageBean pageBean = new GameVideoPresenter.GameVideoPageBean(gameId);
        SimpleViewCallback callback = new SimpleViewCallback() {
            @Override
            public void onFailed(ResultModel resultModel) {
                showVideos(null);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                showRawVideos(pageBean.videos);
            }
        };
        ResultModel resultModel = GameSender.getInstance().queryPlayBackVideoClips(fragment, pageBean);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(callback);
        Bus.register(fragment, builder.build());
    }

    private void loadGameVideosByType(String gameId, int videoType) {
        final GameVideoPresenter.GameVideoPageBean pageBean = new GameVideoPresenter.GameVideoPageBean();
        pageBean.gameId = gameId;
        // displayFlag is 1 for type 1, 0 for type 7.
        pageBean.displayFlag = videoType;
        pageBean.pageSize = MAX_RELATED_SIZE;
        // The team filter comes from sourceId, not from the id passed in.
        pageBean.teamId = sourceId;
        ViewCallback callback = new SimpleViewCallback() {
            @Override
            public void onFailed(ResultModel resultModel) {
                showVideos(null);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                showRawVideos(pageBean.videos);
            }
        };
        GameSender.getInstance().queryGameOverVideoClips(fragment, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(callback);
                Bus.register(fragment, builder.build());
            }
        });
    }

    private void showWrappedVideos(List<VideoWrapper> videoWrappers) {
        if (videoWrappers == null || videoWrappers.size() == 0) {
            fragment.setVideoList(null);
        } else {
            List<IVodVideo> vodVideos = new ArrayList<>();
            for (VideoWrapper videoWrapper : videoWrappers) {
                // Only each wrapper's video field is shown. Other wrapper data is dropped.
                vodVideos.add(new VodVideo4Video(videoWrapper.video));
            }
            fragment.setVideoList(vodVideos);
        }
    }

    private void loadCardVideos(String gameId) {
        final VideoPagebean pageBean = new VideoPagebean();
        pageBean.pageIndex = MAX_RELATED_SIZE;
        pageBean.pageSize = MAX_RELATED_SIZE;
        SimpleViewCallback callback = new SimpleViewCallback() {
            @Override
            public void onFailed(ResultModel resultModel) {
                showVideos(null);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                showVideos(pageBean.videos);
            }
        };
        // The card id goes to the sender as a separate argument and not through the page bean.
        ResultModel resultModel = CardSender.getInstance().getPersonGameVideos(fragment, pageBean, gameId);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(callback);
        Bus.register(fragment, builder.build());
    }

    /**
     * Gives the same result as showVideos: videos are wrapped as they are, and null or empty
     * passes null.
     */
    private void showRawVideos(List<Video> videos) {
        if (videos == null || videos.size() == 0) {
            fragment.setVideoList(null);
        } else {
            List<IVodVideo> vodVideos = new ArrayList<>();
            for (Video video : videos) {
                vodVideos.add(new VodVideo4Video(video));
            }
            fragment.setVideoList(vodVideos);
        }
    }

}
