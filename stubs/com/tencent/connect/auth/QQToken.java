// Stand-in for the Tencent QQ Open SDK's QQToken (com.tencent.connect.auth): the token of a
// session that is never signed in, so it carries nothing.
package com.tencent.connect.auth;

public class QQToken {
}
