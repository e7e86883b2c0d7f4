/*
 * Supplies federation credentials to the OSS client by copying the access key id, secret, security
 * token and expiration from the OssModelBean it was given.
 */
package com.selnetec.design.index.util.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.selnetec.design.index.bean.OssModelBean;

public class STSGetter extends OSSFederationCredentialProvider {

    String ak;
    String sk;
    String token;
    String expiration;
    private OSSFederationToken ossFederationToken;
    private OssModelBean ossModelBean;

    public STSGetter(OssModelBean ossModelBean) {
        this.ossModelBean = ossModelBean;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // Builds a new token on every call, so the next request sees any change to the bean's
        // values.
        return new OSSFederationToken(ossModelBean.getAccessKeyId(), ossModelBean.getAccessKeySecret(), ossModelBean.getSecurityToken(), ossModelBean.getExpiration());
    }
}
