/*
 * Network settings built through Builder: common headers and params for every request, a debug
 * flag, a timeout and the engine choice. The Builder holds raw values, and the private constructor
 * applies the defaults. It keeps 10 seconds when the timeout is 0 and NetDefaults.ENGINE_TYPE when
 * no engine is set. NetManager stores the built config, and Request and RequestDispatcher read it
 * from there.
 */
package com.common.net;

import androidx.annotation.Nullable;

import com.common.net.common.NetEngineType;

import java.util.List;

import defaults.NetDefaults;

/**
 * 网络模块配置
 *
 */
public class NetConfig {

    /**
     * These lists are kept by reference from the Builder and are null when never set, so each
     * reader checks for null before iterating.
     */
    private final List<Param> commonParams;
    private final List<Header> commonHeaders;
    private final boolean debug;
    /**
     * 10 * 1000L = 10000 ms; the L suffix makes the product a long.
     */
    private long timeoutMs = 10 * 1000L;

    private NetEngineType engineType = NetDefaults.ENGINE_TYPE;

    public NetEngineType getEngineType() {
        return engineType;
    }

    public List<Header> getCommonHeaders() {
        return commonHeaders;
    }

    public List<Param> getCommonParams() {
        return commonParams;
    }

    public boolean isDebug() {
        return debug;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    private NetConfig(Builder builder) {
        this.commonParams = builder.commonParams;
        this.commonHeaders = builder.commonHeaders;
        // Only a nonzero builder value replaces the default, so setTimeoutMs(0) leaves 10000.
        if (builder.timeoutMs != 0) {
            this.timeoutMs = builder.timeoutMs;
        }
        this.debug = builder.debug;
        if (null != builder.engineType) {
            this.engineType = builder.engineType;
        }
    }

    /**
     * 用于构建配置的Builder
     */
    public static class Builder {
        private List<Param> commonParams;
        private List<Header> commonHeaders;
        private boolean debug;
        /**
         * Null means not set, and it makes the constructor keep the default engine.
         */
        private NetEngineType engineType = null;
        private long timeoutMs;

        /**
         * 设置是否是debug状态
         *
         * @param debug
         * @return
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public NetConfig build() {
            return new NetConfig(this);
        }

        /**
         * 设置公共请求Header
         *
         * @param commonHeaders
         * @return
         */
        public Builder setCommonHeaders(@Nullable List<Header> commonHeaders) {
            this.commonHeaders = commonHeaders;
            return this;
        }

        /**
         * 设置公共请求参数，作为 POST 的表单内容
         *
         * @param commonParams
         * @return
         */
        public Builder setCommonParams(@Nullable List<Param> commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        /**
         * 设置超时时间，0 保留默认值
         *
         * @param timeoutMs
         * @return
         */
        public Builder setTimeoutMs(long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }


        /**
         * 使用何种引擎
         *
         * @param engineType
         * @return
         */
        public Builder setEngineType(NetEngineType engineType) {
            this.engineType = engineType;
            return this;
        }
    }
}
