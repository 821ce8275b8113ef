/*
 * Builds card-related requests for the server, posts them through BaseSender.postResult and copies
 * the parsed JSON response into the page bean the caller passed in. Each method creates an
 * IxrerenRequest with an action name and a path prefix and fills request.params. It pairs the
 * request with a SenderCallBack whose shouldPostSuccess parses model.response, and whose return
 * value tells the base sender whether to post success. Every failure hook defined here returns
 * true. The four methods that return a ResultModel skip the builder. The others wrap the model in
 * a BusinessExchangeModel.Builder and hand it to the optional OnBusRegister before postResult is
 * called.
 */
package com.ixreren.arena.data.sender;

import android.text.TextUtils;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Banner;
import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.CardRank;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.card.CardRecordPageBean;
import com.ixreren.arena.ui.card.MyCardRecordListPageBean;
import com.ixreren.arena.ui.card.detail.CardDetailPageBean;
import com.ixreren.arena.ui.card.share.CardPlayerStatistics;
import com.ixreren.arena.ui.card.share.statistics.PlayerGameStatCard;
import com.ixreren.arena.ui.challenge_activity.record.RecordPageBean;
import com.ixreren.arena.ui.discover.CardTemplatePageBean;
import com.ixreren.arena.ui.discover.MyCardPageBean;
import com.ixreren.arena.ui.video.VideoPagebean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.JSONUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡片
 */
public class CardSender extends BaseSender {
    /**
     * Volatile so a thread that reads a non-null reference outside the lock also sees a fully
     * constructed sender.
     */
    private static volatile CardSender instance;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops a thread that waited on the lock from creating a second one.
     */
    public static CardSender getInstance() {

        if (instance == null) {
            synchronized (CardSender.class) {
                if (instance == null) {
                    instance = new CardSender();
                }
            }
        }

        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain a sender.
     */
    private CardSender() {
    }


    // 获取我的球场记录
    public ResultModel getMyRecordList(Object requestTag, final MyCardRecordListPageBean pageBean) {

        // Paging comes straight from the bean, so the caller sets pageIndex and pageSize before
        // calling; note the "my/" prefix rather than "card/".
        IxrerenRequest request = new IxrerenRequest(requestTag, "getUserDynamic", "my/");
        request.params.put("pageSize", pageBean.pageSize);
        request.params.put("pageIndex", pageBean.pageIndex);


        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {

                // A parse error is logged and the callback returns false, so
                // pageBean.records keeps whatever it held before.
                try {
                    pageBean.records = JSONUtil.getArray(model.response, "data", "noteList", CardRecord.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        // The model is created after the callback and returned to the caller; it is the same
        // object passed to postResult.
        ResultModel model = new ResultModel(request);
        postResult(requestTag, request, callBack, model);
        return model;

    }


    // 获取我的模板列表
    public ResultModel getMyTemplates(Object requestTag, final MyCardPageBean pageBean) {

        // Paging is fixed at the first page of 50 whatever the bean holds, so templates beyond the
        // first 50 are not fetched by this call.
        IxrerenRequest request = new IxrerenRequest(requestTag, "getMyTemplate", "card/");
        request.params.put("pageSize", 50);
        request.params.put("pageIndex", 1);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {

                try {
                    // The old list is emptied before the new one is assigned; if parsing then
                    // throws, cards is left as the emptied list and false is returned.
                    pageBean.cards.clear();
                    pageBean.cards = JSONUtil.getArray(model.response, "data", "cardsList", Card.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);
        postResult(requestTag, request, callBack, model);
        return model;

    }



    public ResultModel getPersonGameVideos(Object requestTag, final VideoPagebean pageBean, String gameId) {
        IxrerenRequest request = new IxrerenRequest(requestTag, "getPersonGameVideos", "card/");

        // userId comes from UserDataManager rather than the bean, and pageIndex is fixed at 1, so
        // only the first pageSize clips are requested.
        request.params.put("userId", UserDataManager.getUserId())
                .put("gameId", gameId)
                .put("pageIndex", 1)
                .put("pageSize", pageBean.pageSize);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {

                boolean result = true;
                try {
                    // On a parse error videos keeps its previous value and result becomes false,
                    // so success is not posted.
                    pageBean.videos = JSONUtil.getArray(model.response, "data", "videoClipsList", Video.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = false;
                }

                return result;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel model = new ResultModel(request);
        postResult(requestTag, request, callBack, model);
        return model;
    }

    /**
     * No parsing happens here; the caller's callback decides what to do with the response and
     * whether success or failure is posted.
     */
    public ResultModel getGameOfCard(Object requestTag, String gameId, SenderCallBack callBack) {
        IxrerenRequest request = new IxrerenRequest(requestTag, "getGameOfCard", "card/");

        request.params.put("gameId", gameId);
        ResultModel model = new ResultModel(request);
        postResult(requestTag, request, callBack, model);
        return model;

    }

    public void deleteNote(Object requestTag, int markId, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(requestTag, "deleteNote", "card/");
        // Only markId is sent, and both hooks return true, so the outcome reaches listeners
        // without any response parsing.
        request.params.put("markId", markId);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);

        // The register receives the builder wrapping this model before postResult, so whatever it
        // attaches is in place when the request is posted.
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);
    }


    public void getBanners(Object requestTag, BannerViewCallback callback, OnBusRegister register) {

        // No parameters are sent, and the action lives under the "banner/" prefix rather than
        // "card/".
        IxrerenRequest request = new IxrerenRequest(requestTag, "getBannerSqueenList", "banner/");

        // The view callback is used twice: BannerSenderCallback calls showBanners on it after
        // parsing, and addCallback also attaches it to the builder.
        SenderCallBack callBack = new BannerSenderCallback(callback);
        ResultModel model = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        builder.addCallback(callback);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);
    }

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing CardSender.
     */
    public class BannerSenderCallback extends SenderCallBack {

        private BannerViewCallback callback;

        public BannerSenderCallback(BannerViewCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean shouldPostSuccess(ResultModel model) {
            try {
                // Reads data.bannerSqueenList into Banner objects; the list is cast to ArrayList
                // to match the showBanners signature.
                ArrayList<Banner> result = (ArrayList<Banner>) JSONUtil.getArray(model.response, "data", "bannerSqueenList", Banner.class);

                // A null view callback is allowed: parsing still runs and success is posted, just
                // without showBanners.
                if (callback != null) {
                    callback.showBanners(result);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse error showBanners is not called and success is not posted.
                return false;
            }
            return true;
        }

        @Override
        public boolean shouldPostFailure(ResultModel resultModel) {
            return true;
        }
    }


    /**
     * Implemented by the view that displays banners; showBanners is invoked from
     * BannerSenderCallback.shouldPostSuccess.
     */
    public interface BannerViewCallback extends ViewCallback {
        void showBanners(ArrayList<Banner> result);
    }

    public void addNote(Object requestTag, final CardRecordPageBean pageBean, OnBusRegister register) {

        IxrerenRequest request = new IxrerenRequest(requestTag, "addNote", "card/");
        // markId is always sent; the note body is added only when a record is selected.
        request.params.put("markId", pageBean.markId);

        // Builds a note object with content and, when present, pictures, e.g. content "hi" with
        // two picture URLs gives {"content":"hi","pictures":[url1,url2]}.
        if (pageBean.selectedRecord != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("content", pageBean.selectedRecord.content);

                // A null or empty picture list leaves the "pictures" key out instead of sending an
                // empty array.
                if (pageBean.selectedRecord.pictures != null && !pageBean.selectedRecord.pictures.isEmpty()) {
                    jsonObject.put("pictures", new JSONArray(pageBean.selectedRecord.pictures));
                }
                request.params.put("note", jsonObject);
            } catch (JSONException e) {
                // The exception is only logged, so the request is still posted, without a "note"
                // key.
                e.printStackTrace();
            }
        }


        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);

    }

    public void queryTemplateJoinList(Object requestTag, final CardRecordPageBean pageBean, final boolean isOwner, OnBusRegister register) {

        // Owners and non-owners use different actions with the same parameters, e.g. isOwner true
        // sends "queryMyTemplateJoinList".
        String method;
        if (isOwner) {
            method = "queryMyTemplateJoinList";
        } else {
            method = "queryTemplateJoinList";
        }
        IxrerenRequest request = new IxrerenRequest(requestTag, method, "card/");

        request.params.put("cardModelId", pageBean.templateId);
        request.params.put("pageSize", pageBean.pageSize);
        request.params.put("pageIndex", pageBean.pageIndex);


        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {

                boolean result = true;
                try {
                    // Clearing and refilling keeps the list object the bean already holds; if
                    // parsing throws after clear, records stays empty and false is returned.
                    pageBean.records.clear();
                    pageBean.records.addAll(JSONUtil.getArray(model.response, "data", "noteList", CardRecord.class));
                    // hasMore is updated only for non-owners, from data.hasMe; for owners it keeps
                    // its previous value.
                    if (!isOwner) {
                        pageBean.hasMore = JSONUtil.getBoolean(model.response, "data", "hasMe");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = false;
                }
                return result;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);


    }

    public void getCardPlayerStatistics(Object requestTag, final CardDetailPageBean pageBean, OnBusRegister register) {

        IxrerenRequest request = new IxrerenRequest(requestTag, "getCardPlayerStatistics", "card/");
        request.params.put("cardId", pageBean.cardId);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {

                try {
                    // A parse error is logged but true is still returned, so success is posted
                    // with playerStatistics left unchanged.
                    pageBean.playerStatistics = JSONUtil.getObject(model.response, "data", CardPlayerStatistics.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);
    }

    public void queryNoteInfo(Object requestTag, final RecordPageBean pageBean, OnBusRegister register) {

        IxrerenRequest request = new IxrerenRequest(requestTag, "queryNoteInfo", "card/");
        // The bean's recordId is sent under the "markId" key.
        request.params.put("markId", pageBean.recordId);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {

                boolean result = true;
                try {
                    // The record is assigned before the template, so if the template parse throws,
                    // the new record stays set while result becomes false.
                    pageBean.record = JSONUtil.getObject(model.response, "data", "cardNoteDto", CardRecord.class);
                    pageBean.template = JSONUtil.getObject(model.response, "data", "cardModelDto", CardTemplate.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                    result = false;
                }
                return result;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);

    }

    public void queryTemplateHeatList(Object requestTag, final CardTemplatePageBean pageBean, OnBusRegister register) {


        IxrerenRequest request = new IxrerenRequest(requestTag, "queryTemplateHeatList", "card/");
        // Paging values are sent as strings here, and sportType is fixed to "basketball" rather
        // than taken from SportTypeHelper.
        request.params
                .put("pageIndex", String.valueOf(pageBean.pageIndex))
                .put("pageSize", String.valueOf(pageBean.pageSize))
                .put("sportType", "basketball");
        // TextUtils.isEmpty is true for both null and "", so in either case no keyword is sent.
        if (!TextUtils.isEmpty(pageBean.keyword)) {
            request.params.put("keyword", pageBean.keyword);
        }

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {

                boolean result = true;
                try {
                    // Templates are refilled before the statistics are read; a failure in the
                    // statistics leaves the new templates in place but returns false.
                    pageBean.templates.clear();
                    pageBean.templates.addAll(JSONUtil.getArray(model.response, "data", "templates", CardTemplate.class));
                    // Both counters are read from data.statisticData, e.g.
                    // {"statisticData":{"todayJoinTimes":3,"todayUserJoinTimes":1}} gives 3 and 1.
                    JSONObject data = JSONUtil.getJsonObject(model.response, "data");
                    pageBean.todayJoinTimes = JSONUtil.getInt(data, "statisticData", "todayJoinTimes");
                    pageBean.todayUserJoinTimes = JSONUtil.getInt(data, "statisticData", "todayUserJoinTimes");

                } catch (JSONException e) {
                    e.printStackTrace();
                    result = false;
                }
                return result;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);

    }

    /**
     * 创建模板
     */
    public void createTemplate(Object requestTag, String picUrl, String title, int firstType, int secondType, String sportType, String desc,
                               String goal, OnBusRegister register) {

        IxrerenRequest request = new IxrerenRequest(requestTag, "createTemplate", "card/");
        request.params.put("picUrl", picUrl);
        request.params.put("title", title);
        request.params.put("firstType", firstType);
        request.params.put("secondType", secondType);
        request.params.put("sportType", sportType);
        // desc is sent under the "description" key.
        request.params.put("description", desc);

        // goal must be null, empty or a decimal integer string: "10" is sent as the number 10,
        // while a non-numeric value makes Integer.parseInt throw NumberFormatException before
        // anything is posted.
        if (!TextUtils.isEmpty(goal)) {
            request.params.put("goal", Integer.parseInt(goal));
        }

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);

    }

    public void joinTemplate(Object requestTag, int templateId, OnBusRegister register) {

        IxrerenRequest request = new IxrerenRequest(requestTag, "joinTemplate", "card/");
        // sportType comes from SportTypeHelper, unlike queryTemplateHeatList, which fixes it.
        request.params.put("templateId", templateId).put("sportType", SportTypeHelper.getSportType());

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);
    }

    public void getGameData(Object requestTag, final CardDetailPageBean pageBean, OnBusRegister register) {

        IxrerenRequest request = new IxrerenRequest(requestTag, "getGameData", "card/");
        request.params.put("cardId", pageBean.cardId);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {
                try {
                    // As in getCardPlayerStatistics, a parse error is logged and success is still
                    // posted with gameStatCard unchanged.
                    pageBean.gameStatCard = JSONUtil.getObject(model.response, "data", PlayerGameStatCard.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);

    }

    public void queryTemplateByTitle(Object requestTag, final CardTemplatePageBean pageBean, OnBusRegister register) {


        IxrerenRequest request = new IxrerenRequest(requestTag, "queryTemplateByTitle", "card/");
        // Same string paging as queryTemplateHeatList, but with no sportType, and the keyword is
        // sent as "cardTitle".
        request.params
                .put("pageIndex", String.valueOf(pageBean.pageIndex))
                .put("pageSize", String.valueOf(pageBean.pageSize));
        if (!TextUtils.isEmpty(pageBean.keyword)) {
            request.params.put("cardTitle", pageBean.keyword);
        }

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {

                boolean result = true;
                try {
                    pageBean.templates.clear();
                    pageBean.templates.addAll(JSONUtil.getArray(model.response, "data", "templates", CardTemplate.class));

                } catch (JSONException e) {
                    e.printStackTrace();
                    result = false;
                }
                return result;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);

    }

    public void quitTemplate(Object requestTag, int cardId, OnBusRegister register) {

        IxrerenRequest request = new IxrerenRequest(requestTag, "quitTemplate", "card/");
        // The cardId argument is sent under the "templateId" key, the same key joinTemplate uses.
        request.params.put("templateId", cardId);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);

    }

    public void markCard(Object requestTag, CardDetailPageBean pageBean, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(requestTag, "markCard", "card/");
        // The bean's cardType is sent as templateId.
        request.params.put("templateId", pageBean.cardType);

        // photos must be non-null here; an empty list leaves "picUrls" out.
        if (!pageBean.photos.isEmpty()) {
            request.params.put("picUrls", new JSONArray(pageBean.photos));
        }

        // A count of 0 leaves "addGoal" out; any other value, including a negative one, is sent as
        // is.
        if (pageBean.markCount != 0) {
            request.params.put("addGoal", pageBean.markCount);
        }

        // The game object carries only sportType, address and winlose; a JSONException is logged
        // and the request is posted without it.
        if (pageBean.game != null) {
            JSONObject jo = new JSONObject();
            try {

                jo.put("sportType", pageBean.game.sportType);
                jo.put("address", pageBean.game.address);
                jo.put("winlose", pageBean.game.winlose);
                request.params.put("game", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel model = new ResultModel(request);

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }

        postResult(requestTag, request, callBack, model);
    }

    public void getTemplateDetail(Object requestTag, final CardTemplatePageBean pageBean, OnBusRegister register) {


        IxrerenRequest request = new IxrerenRequest(requestTag, "getTemplateDetail", "card/");
        // The bean's type field is sent as templateId.
        request.params.put("templateId", pageBean.type);


        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {

                boolean result = true;
                try {
                    pageBean.selectedTemplate = JSONUtil.getObject(model.response, "data", "templateDetail", CardTemplate.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = false;
                }
                return result;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);

    }

    public void getMarkCardDetail(Object requestTag, final CardDetailPageBean pageBean, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(requestTag, "getMarkCardDetail", "card/");
        // cardModelId is always sent from cardType; cardId is added only when non-zero, so 0L
        // means no specific card.
        request.params.put("cardModelId", pageBean.cardType);
        if (pageBean.cardId != 0L) {
            request.params.put("cardId", pageBean.cardId);
        }

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel model) {

                boolean result = true;
                try {
                    // The four fields are filled in order; a parse error partway leaves the
                    // earlier ones updated, the later ones unchanged, and returns false.
                    pageBean.detail = JSONUtil.getObject(model.response, "data", "cardDetail", CardDetail.class);
                    pageBean.myRank = JSONUtil.getObject(model.response, "data", "myMarkCardRank", CardRank.class);
                    // The raw ArrayList casts rely on JSONUtil.getArray returning an ArrayList.
                    pageBean.ranks = (ArrayList) JSONUtil.getArray(model.response, "data", "markCardRank", CardRank.class);
                    pageBean.records = (ArrayList) JSONUtil.getArray(model.response, "data", "noteList", CardRecord.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = false;
                }
                return result;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(requestTag, request, callBack, model);


    }
}
