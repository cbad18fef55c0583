/*
 * Describes a typelist entry: its code and list names, its names and descriptions (optionally
 * localized through an ILocale), a retired flag, an int priority, and category membership through
 * other TypeKeys.
 */
package com.elnovio.external.typelist;

import com.elnovio.external.i18n.ILocale;

public interface TypeKey {
    public String getCode();

    public String getListName();

    public String getTypeListName();

    public String getName();

    public String getUnlocalizedName();

    public String getDisplayName();

    public String getDisplayName( ILocale locale );

    public String getDescription();

    public String getDescription( ILocale locale );

    public String getUnlocalizedDescription();

    public boolean isRetired();

    public int getPriority();

    public boolean hasCategory( TypeKey category );

    public TypeKey[] getCategories();
}
