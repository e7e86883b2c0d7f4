/*
 * Lazily creates one shared single-thread executor, so tasks submitted through it run one at a
 * time in submission order.
 */
package com.selnetec.design.index.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局共用的单线程池，任务按提交顺序执行
 */
public class ExecutorsUtils {

    private static ExecutorService singleExecutorService;

    public static synchronized ExecutorService getSingleExcutorService() {
        if (singleExecutorService == null) {
            singleExecutorService = Executors.newSingleThreadExecutor();
        }
        return singleExecutorService;
    }
}
