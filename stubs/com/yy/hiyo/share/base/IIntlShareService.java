// Stand-in for the share module's service contract (a type only here).
package com.yy.hiyo.share.base;

public interface IIntlShareService {
}
