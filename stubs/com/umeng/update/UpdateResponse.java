// Stand-in for the Umeng update SDK: no package of it is served; an update answer, never filled.
package com.umeng.update;

public class UpdateResponse {
}
