// Stand-in for the Umeng social share SDK: no package of it is served; a share's record, never filled.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
