/*
 * Builds share text for a game, with one method per share target. Each public method branches on
 * the game's gameMixStatus into not-started, in-progress and ended groups, then on whether a
 * league is shown and whether the game ended as END_REGULAR. Titles are formatted at once and
 * stored on the passed ShareModel. The content splicer formats its text later, when splice is
 * invoked, so it reads the game fields as they are at that moment. Private helpers format the
 * start date, build the league schedule label and decide whether a league counts.
 */
package com.ixreren.arena.ui.game;

import android.content.res.Resources;
import android.text.TextUtils;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.framework.util.TimeUtils;

import java.util.List;

/**
 * Stateless holder of static methods. Each method changes only the ShareModel it is given.
 */
public class GameShareUtil {

    /**
     * Status groups here are tested against explicit constants. Any status outside the five
     * listed, including an unknown value, falls into the ended branch.
     */
    public static void shareWechat(ShareToUtil.ShareModel shareModel, final Game game, final Resources resources) {
        int gameStatus = game.gameMixStatus;
        if (gameStatus == Game.GameStatus.NOT_START_PENDING || gameStatus == Game.GameStatus.NOT_START_READY) {// 未开始
            // These values are captured once at call time, so the splicers in this branch keep
            // them even if the game changes before splice runs. The other branches read the game
            // lazily.
            final String startTime = formatStartDate(game);
            final String teamAName = game.homeTeam.teamName;
            final String teamBName = game.guestTeam.teamName;
            // READY and PENDING share this branch but take different title resources, each with
            // the same three arguments.
            if (gameStatus == Game.GameStatus.NOT_START_READY) {
                shareModel.title = resources.getString(R.string.share_game_wechat_title_4, startTime, teamAName, teamBName);
            } else {
                shareModel.title = resources.getString(R.string.share_game_wechat_title_1, startTime, teamAName, teamBName);
            }
            // With a league, the content puts the league name and schedule label before the teams.
            // None of this method's splicers use the link argument.
            if (hasLeague(game)) {
                final String leagueName = game.getLeagueName();
                final String leagueScheduleName = formatLeagueName(game);
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String link) {
                        return resources.getString(R.string.share_game_wechat_content_1, leagueName, leagueScheduleName, teamAName, teamBName);
                    }
                });
            } else {
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String link) {
                        return resources.getString(R.string.share_game_wechat_content_2, teamAName, teamBName);
                    }
                });
            }
        } else if (gameStatus == Game.GameStatus.GAMING_HALF_ONE || gameStatus == Game.GameStatus.GAMING_BREAK || gameStatus == Game.GameStatus.GAMING_HALF_TWO) {// 进行中
            // Only the three explicit in-game statuses reach this branch, and its title carries
            // just the two team names.
            shareModel.title = resources.getString(R.string.share_game_wechat_title_2, game.homeTeam.teamName, game.guestTeam.teamName);
            if (hasLeague(game)) {
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String link) {
                        // getLeagueName and formatLeagueName are evaluated when splice runs, not
                        // when the splicer is set.
                        return resources.getString(R.string.share_game_wechat_content_3, game.getLeagueName(),
                                formatLeagueName(game), game.homeTeam.teamName, game.guestTeam.teamName);
                    }
                });
            } else {
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String link) {
                        return resources.getString(R.string.share_game_wechat_content_4, game.homeTeam.teamName, game.guestTeam.teamName);
                    }
                });
            }
        } else {// 已结束
            // Ended title argument order: home name, the getTeamAScore and getTeamBScore values,
            // then the guest name.
            shareModel.title = resources.getString(R.string.share_game_wechat_title_3,
                    game.homeTeam.teamName, game.getTeamAScore(), game.getTeamBScore(), game.guestTeam.teamName);
            if (hasLeague(game)) {
                // END_REGULAR picks one resource and every other ended status picks the other;
                // both take the same six arguments.
                if (Game.GameStatus.END_REGULAR == gameStatus) {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel shareModel, String link) {
                            return resources.getString(R.string.share_game_wechat_content_5, game.getLeagueName(),
                                    formatLeagueName(game), game.homeTeam.teamName, game.getTeamAScore(),
                                    game.getTeamBScore(), game.guestTeam.teamName);
                        }
                    });
                } else {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel shareModel, String link) {
                            return resources.getString(R.string.share_game_wechat_content_6, game.getLeagueName(),
                                    formatLeagueName(game), game.homeTeam.teamName, game.getTeamAScore(),
                                    game.getTeamBScore(), game.guestTeam.teamName);
                        }
                    });
                }
            } else {
                // Same END_REGULAR split without the league fields, with four arguments each.
                if (Game.GameStatus.END_REGULAR == gameStatus) {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel shareModel, String link) {
                            return resources.getString(R.string.share_game_wechat_content_7, game.homeTeam.teamName, game.getTeamAScore(), game.getTeamBScore(), game.guestTeam.teamName);
                        }
                    });
                } else {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel shareModel, String link) {
                            return resources.getString(R.string.share_game_wechat_content_8, game.homeTeam.teamName, game.getTeamAScore(), game.getTeamBScore(), game.guestTeam.teamName);
                        }
                    });
                }
            }
        }
    }

    /**
     * Unlike shareWechat, the in-progress branch is chosen by game.isGaming(), and every splicer
     * embeds both the text passed to splice and the link given here. videoList is read only for an
     * END_REGULAR game, where it must be non-null.
     */
    public static void shareWeibo(ShareToUtil.ShareModel shareModel, final Game game, final Resources resources, final String link, final List<Video> videoList) {
        int gameStatus = game.gameMixStatus;
        if (gameStatus == Game.GameStatus.NOT_START_PENDING || gameStatus == Game.GameStatus.NOT_START_READY) {// 未开始
            // Both not-started statuses share one title; only the content resource differs.
            // formatStartDate runs again inside the splicer when it is invoked.
            shareModel.title = resources.getString(R.string.share_game_weibo_title_1, formatStartDate(game), game.homeTeam.teamName, game.guestTeam.teamName);
            if (gameStatus == Game.GameStatus.NOT_START_PENDING) {
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String text) {
                        return resources.getString(R.string.share_game_weibo_content_1, formatStartDate(game),
                                game.homeTeam.teamName, game.guestTeam.teamName, text, link);
                    }
                });
            } else {
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String text) {
                        return resources.getString(R.string.share_game_weibo_content_5, formatStartDate(game),
                                game.homeTeam.teamName, game.guestTeam.teamName, text, link);
                    }
                });
            }
        } else if (game.isGaming()) {// 进行中
            shareModel.title = resources.getString(R.string.share_game_weibo_title_2, game.homeTeam.teamName, game.guestTeam.teamName);
            shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel shareModel, String text) {
                    // The literal account handle is the first format argument, ahead of the team
                    // names, text and link.
                    return resources.getString(R.string.share_game_weibo_content_2, "@example_account", game.homeTeam.teamName, game.guestTeam.teamName, text, link);
                }
            });
        } else {// 已结束
            shareModel.title = resources.getString(R.string.share_game_weibo_title_3, game.homeTeam.teamName, game.getTeamAScore(), game.getTeamBScore(), game.guestTeam.teamName);
            if (Game.GameStatus.END_REGULAR == gameStatus) {
                // When videos exist, the first video's id goes into the content. Otherwise
                // content_4 is used, the same resource as for non-regular ends.
                if (!videoList.isEmpty()) {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel shareModel, String text) {
                            // Seven arguments fill this resource: the video id comes fifth, after
                            // the four score fields and before text and link.
                            return resources.getString(R.string.share_game_weibo_content_3,
                                    game.homeTeam.teamName, game.getTeamAScore(), game.getTeamBScore(), game.guestTeam.teamName, videoList.get(0).getVideoId(), text, link);
                        }
                    });
                } else {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel shareModel, String text) {
                            return resources.getString(R.string.share_game_weibo_content_4,
                                    game.homeTeam.teamName, game.getTeamAScore(), game.getTeamBScore(), game.guestTeam.teamName, text, link);
                        }
                    });
                }
            } else {
                // Any ended status other than END_REGULAR ignores the video list entirely.
                shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel shareModel, String text) {
                        return resources.getString(R.string.share_game_weibo_content_4,
                                game.homeTeam.teamName, game.getTeamAScore(), game.getTeamBScore(), game.guestTeam.teamName, text, link);
                    }
                });
            }
        }
    }

    /**
     * Only a title is computed here. The splicer returns the title of the model it is handed and
     * ignores the link, so splicing this same ShareModel yields content equal to the title.
     */
    public static void shareCircle(ShareToUtil.ShareModel shareModel, final Game game, final Resources resources) {
        final int gameStatus = game.gameMixStatus;
        // Each not-started status is tested separately, giving PENDING and READY distinct
        // resources.
        if (gameStatus == Game.GameStatus.NOT_START_PENDING) {// 未开始
            shareModel.title = resources.getString(R.string.share_game_circle_content_2, formatStartDate(game), game.homeTeam.teamName, game.guestTeam.teamName);
        } else if (gameStatus == Game.GameStatus.NOT_START_READY) {
            shareModel.title = resources.getString(R.string.share_game_circle_content_3, formatStartDate(game), game.homeTeam.teamName, game.guestTeam.teamName);
        } else if (game.isGaming()) {// 进行中
            shareModel.title = resources.getString(R.string.share_game_circle_content_1, game.homeTeam.teamName, game.guestTeam.teamName);
        } else {
            // The ended case reuses the shareWeibo ended title resource with the same four
            // arguments.
            shareModel.title = resources.getString(R.string.share_game_weibo_title_3, game.homeTeam.teamName, game.getTeamAScore(), game.getTeamBScore(), game.guestTeam.teamName);
        }
        shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
            @Override
            public String splice(ShareToUtil.ShareModel model, String shareLink) {
                return model.title;
            }
        });
    }

    /**
     * Expects getStartTime in the layout yyyy-MM-dd HH:mm:ss, which is used for both parsing and
     * reformatting. When TimeUtils.isSameYear accepts the parsed time, the output pattern omits
     * the year; otherwise a pattern with a leading year field is used.
     */
    private static String formatStartDate(Game game) {
        String time = game.getStartTime();
        if (TimeUtils.isSameYear(TimeUtils.parseTime(time, "yyyy-MM-dd HH:mm:ss"))) {
            return TimeUtils.reformatDate(time, "yyyy-MM-dd HH:mm:ss", "MM月dd日");
        } else {
            return TimeUtils.reformatDate(time, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
        }
    }

    /**
     * Titles for not-started and in-progress games take no arguments, so the game details go into
     * the content. Ended games without a league get content resources with no arguments at all,
     * chosen only by END_REGULAR.
     */
    public static void shareQq(ShareToUtil.ShareModel shareModel, final Game game, final Resources resources) {
        int gameStatus = game.gameMixStatus;
        if (gameStatus == Game.GameStatus.NOT_START_PENDING || gameStatus == Game.GameStatus.NOT_START_READY) {// 未开始
            if (gameStatus == Game.GameStatus.NOT_START_PENDING) {
                shareModel.title = resources.getString(R.string.share_game_qq_title_3);
            } else {
                shareModel.title = resources.getString(R.string.share_game_qq_title_4);
            }
            shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel model, String shareLink) {
                    // Both not-started statuses share this content; only the title depends on
                    // PENDING versus READY.
                    return resources.getString(R.string.share_game_qq_content_1,
                            formatStartDate(game), game.homeTeam.teamName, game.guestTeam.teamName);
                }
            });
        } else if (game.isGaming()) {// 进行中
            // This branch is decided by isGaming rather than by the explicit status list that
            // shareWechat tests.
            shareModel.title = resources.getString(R.string.share_game_qq_title_1);
            shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel model, String shareLink) {
                    return resources.getString(R.string.share_game_qq_content_2, game.homeTeam.teamName, game.guestTeam.teamName);
                }
            });
        } else {// 已结束
            shareModel.title = resources.getString(R.string.share_game_qq_title_2, game.homeTeam.teamName, game.getTeamAScore(), game.getTeamBScore(), game.guestTeam.teamName);
            // With a league, the content carries the league name and schedule label; the score
            // appears only in the title.
            if (hasLeague(game)) {
                if (Game.GameStatus.END_REGULAR == gameStatus) {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel model, String shareLink) {
                            return resources.getString(R.string.share_game_qq_content_3, game.getLeagueName(), formatLeagueName(game));
                        }
                    });
                } else {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel model, String shareLink) {
                            return resources.getString(R.string.share_game_qq_content_4, game.getLeagueName(), formatLeagueName(game));
                        }
                    });
                }
            } else {
                if (Game.GameStatus.END_REGULAR == gameStatus) {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel model, String shareLink) {
                            return resources.getString(R.string.share_game_qq_content_5);
                        }
                    });
                } else {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel model, String shareLink) {
                            return resources.getString(R.string.share_game_qq_content_6);
                        }
                    });
                }
            }
        }
    }

    /**
     * Joins the schedule group and section name with one space. For example, group "A" and section
     * "Final" give "A Final", and a null group yields just "Final". Only null skips the group, so
     * an empty group name leaves a leading space.
     */
    private static String formatLeagueName(Game game) {
        StringBuilder nameBuilder = new StringBuilder();
        String scheduleGroupName = game.getLeagueScheduleGroupName();
        if (scheduleGroupName != null) {
            nameBuilder.append(scheduleGroupName).append(" ");
        }
        nameBuilder.append(game.getLeagueScheduleSectionName());
        return nameBuilder.toString();
    }

    /**
     * Same branching and resources as shareQq, except that the not-started content uses
     * share_game_qqzone_content with the same three arguments.
     */
    public static void shareQzone(ShareToUtil.ShareModel shareModel, final Game game, final Resources resources) {
        int gameStatus = game.gameMixStatus;
        if (gameStatus == Game.GameStatus.NOT_START_PENDING || gameStatus == Game.GameStatus.NOT_START_READY) {// 未开始
            if (gameStatus == Game.GameStatus.NOT_START_PENDING) {
                shareModel.title = resources.getString(R.string.share_game_qq_title_3);
            } else {
                shareModel.title = resources.getString(R.string.share_game_qq_title_4);
            }
            shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel model, String shareLink) {
                    return resources.getString(R.string.share_game_qqzone_content,
                            formatStartDate(game), game.homeTeam.teamName, game.guestTeam.teamName);
                }
            });
        } else if (game.isGaming()) {// 进行中
            shareModel.title = resources.getString(R.string.share_game_qq_title_1);
            shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                @Override
                public String splice(ShareToUtil.ShareModel model, String shareLink) {
                    return resources.getString(R.string.share_game_qq_content_2, game.homeTeam.teamName, game.guestTeam.teamName);
                }
            });
        } else {// 已结束
            shareModel.title = resources.getString(R.string.share_game_qq_title_2, game.homeTeam.teamName, game.getTeamAScore(), game.getTeamBScore(), game.guestTeam.teamName);
            // The league and END_REGULAR checks choose among the same four content resources as
            // shareQq.
            if (hasLeague(game)) {
                if (Game.GameStatus.END_REGULAR == gameStatus) {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel model, String shareLink) {
                            return resources.getString(R.string.share_game_qq_content_3, game.getLeagueName(), formatLeagueName(game));
                        }
                    });
                } else {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel model, String shareLink) {
                            return resources.getString(R.string.share_game_qq_content_4, game.getLeagueName(), formatLeagueName(game));
                        }
                    });
                }
            } else {
                if (Game.GameStatus.END_REGULAR == gameStatus) {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel model, String shareLink) {
                            return resources.getString(R.string.share_game_qq_content_5);
                        }
                    });
                } else {
                    shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                        @Override
                        public String splice(ShareToUtil.ShareModel model, String shareLink) {
                            return resources.getString(R.string.share_game_qq_content_6);
                        }
                    });
                }
            }
        }
    }

    /**
     * Both conditions must hold. An id of 0 or below, or a null or empty name, each count as no
     * league; for example, id 12 with an empty name returns false.
     */
    private static boolean hasLeague(Game game) {
        int leagueId = game.getLeagueId();
        String name = game.getLeagueName();
        return leagueId > 0 && !TextUtils.isEmpty(name);
    }

}
