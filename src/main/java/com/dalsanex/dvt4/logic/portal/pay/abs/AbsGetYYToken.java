/*
 * Abstract BaseEntity subclass that adds no members of its own.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;

public abstract class AbsGetYYToken extends BaseEntity {

}
