/*
 * Loads the statistics home data for StatisticsHomeContract.View through MySender, registering a
 * ViewCallback on the Bus for each request. All requests share one pageBean: it is passed to the
 * sender, and the callbacks read the career objects, the game list and pageIndex from it.
 * loadCareerData resets pageIndex to 1 and fetches the career summary, which ends in showHomePage.
 * loadGameStatistics fetches the page at pageIndex, passes it to setData as a refresh when that
 * index is 1, and advances the index only on success.
 */
package com.ixreren.arena.ui.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.PlayerGameStatistics;
import com.ixreren.arena.data.sender.MySender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.base.IxrerenPageBean;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class StatisticsHomePresenter extends BasePresenter<StatisticsHomeContract.View> implements StatisticsHomeContract.Presenter {
    /**
     * One bean reused by every request, so pageIndex carries over between game pages until
     * loadCareerData sets it back to 1.
     */
    private StatisticsHomePageBean pageBean = new StatisticsHomePageBean();

    /**
     * Success and failure both end in showHomePage, so the rank item and the fetch timestamp are
     * updated either way.
     */
    @Override
    public void loadCareerSummary() {
        MySender.getInstance().getPeoplePlayerInfoData(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onStart(ResultModel resultModel) {
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                           // Passes the career objects read from pageBean straight to the view.
                           view.showHomePage(pageBean.basketballCareerMax, pageBean.userCareerSum);
                      }

                    @Override
                    public void onCancel(ResultModel resultModel) {
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        // Fresh default objects replace any earlier ones, so the view gets default
                        // values instead of stale career data.
                        pageBean.basketballCareerMax = new StatisticsHomePageBean.BasketballCareerMax();
                        pageBean.userCareerSum = new StatisticsHomePageBean.UserCareerSum();
                        view.showHomePage(pageBean.basketballCareerMax,pageBean.userCareerSum);
                     }
                });
                // The callback set is registered on the Bus under this presenter.
                Bus.register(StatisticsHomePresenter.this, builder.build());
            }
        });
    }

    /**
     * Fetches the page numbered by pageIndex; e.g. after loadCareerData the next call loads page 1
     * and setData is told to refresh, then the following call loads page 2 and appends.
     */
    @Override
    public void loadGameStatistics() {
        MySender.getInstance().getPlayerGameData(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onStart(ResultModel resultModel) {
                        // In the fragment, showLoading raises the waiting dialog only while no
                        // game card is listed.
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        // pageIndex is read before it is incremented, so only page 1 counts as a
                        // refresh.
                        view.setData(pageBean.pageIndex == 1, pageBean.gameStatisticsList);
                        view.showContent();
                        pageBean.pageIndex++;
                    }

                    @Override
                    public void onCancel(ResultModel resultModel) {
                        // A cancelled request only closes the dialog; pageIndex stays, so the same
                        // page is asked for again.
                        view.showContent();
                    }

                    @Override
                    public void onFailed(ResultModel resultModel) {
                        view.showContent();
                        // A failed first page gets state 0, an error row, and a later page gets
                        // state 1, a toast; pageIndex is not advanced, so the next load retries
                        // the same page.
                        if (pageBean.pageIndex == 1) {
                            view.setViewState(0);
                        } else {
                            view.setViewState(1);
                        }
                    }
                });
                Bus.register(StatisticsHomePresenter.this, builder.build());
            }
        });
    }

    @Override
    public void loadCareerData() {
        // Resetting to 1 makes the next game page replace the list instead of appending to it.
        pageBean.pageIndex = 1;
        loadCareerSummary();
    }

    /**
     * 模型
     */
    public static class StatisticsHomePageBean extends IxrerenPageBean {
        /**
         * Rows of the page just loaded, passed to setData as they stand; a null list reaches
         * setData too and is handled there.
         */
        @JSONField(name = "playerGameDTOList")
        public List<PlayerGameStatistics> gameStatisticsList;

        @JSONField(name = "player")
        public UserCareerSum userCareerSum;
        @JSONField(name = "basketballCareerMax")
        public BasketballCareerMax basketballCareerMax;


        /**
         * Career totals of the player, read from JSON under player and writable to a Parcel.
         */
        public static class UserCareerSum implements Parcelable {
            /**比赛分数*/
            private double score;
            /**获得勋章个数*/
            private int newAchievementNum;
            /**获得视频个数*/
            private int newVideoNum;
            /**球员Id*/
            private String playerId;
            /**球员名*/
            private String playerName;
            /**球员等级*/
            private int level;
            /**团队个数*/
            private int teamNum;
            /**头像地址*/
            private String logoUrl;
            /**勋章*/
            private ArrayList<Achievement> achievementList;
            /**
             * One badge: its picture URL, read from achievementUrl in JSON, and a count.
             */
            public static class Achievement implements Parcelable{

                /**勋章图片地址*/
                @JSONField(name="achievementUrl")
                private String picUrl;
                /**
                 * Has no JSON name of its own, so it maps by field name.
                 */
                private int count;

                public String getPicUrl() {
                    return picUrl;
                }

                public Achievement setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                    return this;
                }

                public int getCount() {
                    return count;
                }

                public Achievement setCount(int count) {
                    this.count = count;
                    return this;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.picUrl);
                    dest.writeInt(this.count);
                }

                public Achievement() {
                }

                protected Achievement(Parcel in) {
                    this.picUrl = in.readString();
                    this.count = in.readInt();
                }

                /**
                 * Parcel uses this to rebuild an Achievement from its written form and to size
                 * typed arrays.
                 */
                public static final Parcelable.Creator<Achievement> CREATOR = new Parcelable.Creator<Achievement>() {
                    @Override
                    public Achievement createFromParcel(Parcel source) {
                        return new Achievement(source);
                    }

                    @Override
                    public Achievement[] newArray(int size) {
                        return new Achievement[size];
                    }
                };
            }

            /**经验编码*/
            private String experienceCode;
            /**经验值*/
            private int experienceValue;


            public double getScore() {
                return score;
            }

            /**
             * Each setter returns this so calls can be chained.
             */
            public UserCareerSum setScore(double score) {
                this.score = score;
                return this;
            }

            public int getNewAchievementNum() {
                return newAchievementNum;
            }

            public UserCareerSum setNewAchievementNum(int newAchievementNum) {
                this.newAchievementNum = newAchievementNum;
                return this;
            }

            public int getNewVideoNum() {
                return newVideoNum;
            }

            public UserCareerSum setNewVideoNum(int newVideoNum) {
                this.newVideoNum = newVideoNum;
                return this;
            }

            public String getPlayerId() {
                return playerId;
            }

            public UserCareerSum setPlayerId(String playerId) {
                this.playerId = playerId;
                return this;
            }

            public String getPlayerName() {
                return playerName;
            }

            public UserCareerSum setPlayerName(String playerName) {
                this.playerName = playerName;
                return this;
            }


            public String getLogoUrl() {
                return logoUrl;
            }

            public UserCareerSum setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
                return this;
            }

            public ArrayList<Achievement> getAchievementList() {
                return achievementList;
            }

            public UserCareerSum setAchievementList(ArrayList<Achievement> achievementList) {
                this.achievementList = achievementList;
                return this;
            }

            public String getExperienceCode() {
                return experienceCode;
            }

            public UserCareerSum setExperienceCode(String experienceCode) {
                this.experienceCode = experienceCode;
                return this;
            }

            public int getExperienceValue() {
                return experienceValue;
            }

            public UserCareerSum setExperienceValue(int experienceValue) {
                this.experienceValue = experienceValue;
                return this;
            }

            public int getLevel() {
                return level;
            }

            public UserCareerSum setLevel(int level) {
                this.level = level;
                return this;
            }

            public int getTeamNum() {
                return teamNum;
            }

            public UserCareerSum setTeamNum(int teamNum) {
                this.teamNum = teamNum;
                return this;
            }

            public UserCareerSum() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The read order in the Parcel constructor must match this write order exactly; a
             * field added to one list must go at the same place in the other.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(this.achievementList);
                dest.writeInt(this.level);
                dest.writeString(this.logoUrl);
                dest.writeInt(this.newAchievementNum);
                dest.writeInt(this.newVideoNum);
                dest.writeString(this.playerId);
                dest.writeString(this.playerName);
                dest.writeDouble(this.score);
                dest.writeInt(this.teamNum);
            }

            protected UserCareerSum(Parcel in) {
                // createTypedArrayList rebuilds the badges with Achievement.CREATOR, mirroring
                // writeTypedList above.
                this.achievementList = in.createTypedArrayList(Achievement.CREATOR);
                this.level = in.readInt();
                this.logoUrl = in.readString();
                this.newAchievementNum = in.readInt();
                this.newVideoNum = in.readInt();
                this.playerId = in.readString();
                this.playerName = in.readString();
                this.score = in.readDouble();
                this.teamNum = in.readInt();
            }

            /**
             * Parcel uses this creator to read a UserCareerSum back, for example from a Bundle.
             */
            public static final Parcelable.Creator<UserCareerSum> CREATOR = new Parcelable.Creator<UserCareerSum>() {
                @Override
                public UserCareerSum createFromParcel(Parcel source) {
                    return new UserCareerSum(source);
                }

                @Override
                public UserCareerSum[] newArray(int size) {
                    return new UserCareerSum[size];
                }
            };
        }
        /**
         * Win and loss totals plus a win rate kept as text, mapped from winRondaSum, loseRondaSum
         * and winEfficiency in JSON.
         */
        public static class BasketballCareerMax implements Parcelable {
            /**胜局总数*/
           @JSONField(name = "winRondaSum")
            private int winSum;
            /**败局总数*/
            @JSONField(name = "loseRondaSum")
            private int loseSum;
            /**胜率*/
            @JSONField(name="winEfficiency")
            private String winRate;



            public int getWinSum() {
                return winSum;
            }

            public BasketballCareerMax setWinSum(int winSum) {
                this.winSum = winSum;
                return this;
            }

            public int getLoseSum() {
                return loseSum;
            }

            public BasketballCareerMax setLoseSum(int loseSum) {
                this.loseSum = loseSum;
                return this;
            }

            public String getWinRate() {
                return winRate;
            }

            public BasketballCareerMax setWinRate(String winRate) {
                this.winRate = winRate;
                return this;
            }

            /**
             * No-argument constructor, also the one showHomePage receives from onFailed, where
             * every field keeps its default.
             */
            public BasketballCareerMax() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written as loseSum, winRate, winSum; the Parcel constructor reads the same
                // order.
                dest.writeInt(this.loseSum);
                dest.writeString(this.winRate);
                dest.writeInt(this.winSum);
            }

            protected BasketballCareerMax(Parcel in) {
                this.loseSum = in.readInt();
                this.winRate = in.readString();
                this.winSum = in.readInt();
            }

            /**
             * Parcel uses this to rebuild BasketballCareerMax from its written form and to size
             * typed arrays.
             */
            public static final Parcelable.Creator<BasketballCareerMax> CREATOR = new Parcelable.Creator<BasketballCareerMax>() {
                @Override
                public BasketballCareerMax createFromParcel(Parcel source) {
                    return new BasketballCareerMax(source);
                }

                @Override
                public BasketballCareerMax[] newArray(int size) {
                    return new BasketballCareerMax[size];
                }
            };
        }
     }
}
