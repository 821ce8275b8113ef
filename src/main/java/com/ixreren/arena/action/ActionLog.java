/*
 * Buffers log models in memory per log type and sends a type's list through ActionLogSender when
 * it reaches 30 entries or when a flush is requested. Each type maps to its own endpoint name.
 * sendLogs skips the buffer for callers that keep their own list.
 */
package com.ixreren.arena.action;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 日志对象，按类型缓存日志并批量发送给服务器
 */
public class ActionLog {

    /** 视频类型 */
    public static final String TYPE_VIDEO="video";
    /** 分享日志类型 */
    public static final String TYPE_SHARE="share";
    /** 访问记录类型 */
    public static final String TYPE_VISIT="visit";

    /**
     * Source-retention marker for the three TYPE_ strings; it has no effect at run time and checks
     * no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModelType{}

    /**
     * Static and unsynchronized; each value is the list of models for that type that has not been
     * sent yet.
     */
    private static HashMap<String, List<LogModel>> logCache = new HashMap<String, List<LogModel>>();
    /** 批量日志发送数量 */
    private static final int MAX_BATCH_SIZE = 30;

    public static void addLog(@ModelType String modelType, LogModel model){
        // Queues the model without forcing a send; a send happens only at the batch size.
        addLogWithFlush(modelType,model,false);
    }
    /**
     * 添加日志
     *
     * @param model
     */
    public static void addLogWithFlush(@ModelType String modelType ,LogModel model, boolean flush) {
        // The size check runs only when a list already exists, so a type's first entry never sends
        // by itself. For example, with 29 entries cached, the 30th add flushes all 30 and returns,
        // skipping the flush flag.
        if(logCache.containsKey(modelType))
        {
            List<LogModel> logList = logCache.get(modelType);
            logList.add(model);
            if(logList.size()>=MAX_BATCH_SIZE)
            {
                flush(modelType);
                return;
            }
        }
        else
        {
            List<LogModel> list = new ArrayList<>();
            list.add(model);
            logCache.put(modelType, list);
        }

        if(flush)
        {
            flush(modelType);
        }
    }

    /**
     * 发送缓存的log
     * @param modelType
     */
    public static void flush(@ModelType String modelType)
    {
        if(logCache.containsKey(modelType))
        {
            // The list object itself goes to the sender and the key is then dropped, so the next
            // add starts a new list.
            ActionLogSender.getInstance().sendLogList(logCache.get(modelType), getLogEndpoint(modelType));
            logCache.remove(modelType);
        }
    }

    public static <T extends LogModel> void sendLogs(List<T> logs, @ModelType String modelType)
    {
            ActionLogSender.getInstance().sendLogList(logs, getLogEndpoint(modelType));
    }



    private static String getLogEndpoint(String modelType)
    {
        // A type that matches none of the three checks yields the empty string.
        String uri = "";
        if(TYPE_VIDEO.equals(modelType)){
            uri = "logoneexception";
        }
        if(TYPE_SHARE.equals(modelType))
        {
            uri = "sharelog";
        }
        if(TYPE_VISIT.equals(modelType))
        {
            uri = "visitrecord";
        }
        return uri;
    }
}
