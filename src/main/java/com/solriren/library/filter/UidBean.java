/*
 * Wraps a uid string as a serializable value whose equality and hash come only from that uid, so
 * it can serve as a map key or set element.
 */
package com.solriren.library.filter;

import java.io.Serializable;

public class UidBean implements Serializable
{
    private static final long serialVersionUID = 4787456774298040441L;
    public String uid;

    public UidBean(String uid)
    {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UidBean dateBean = (UidBean) o;

        // uid must be non-null here and in hashCode, since both call methods on it.
        return uid.equals(dateBean.uid);

    }

    @Override
    public int hashCode()
    {
        return uid.hashCode();
    }

    @Override
    public String toString()
    {
        return "DateBean{" +
                "uid='" + uid + '\'' +
                '}';
    }
}
