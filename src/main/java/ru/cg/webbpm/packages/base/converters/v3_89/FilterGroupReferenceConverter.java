/*
 * Turns the plain string held under filterGroup into an ObjectClassRef that names that id under
 * the FilterGroup class. This applies to Filter scripts and to scripts whose class inherits from
 * Filter. The super constructor is given the Filter ref. convert does nothing while
 * outdatedClassRef is set.
 */
package ru.cg.webbpm.packages.base.converters.v3_89;

import ru.cg.webbpm.packages.base.converters.util.AbstractMetadataConverter;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.property.ObjectClassRef;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Turns the filter group id of filters into a reference to the filter group
 */
public class FilterGroupReferenceConverter extends AbstractMetadataConverter implements PageObjectConverter {
	private static final ClassRef FILTER_CLASS_REF = ClassRef.ts("component.filter", "Filter");
	private static final ClassRef FILTER_GROUP_CLASS_REF = ClassRef.ts("component.filter", "FilterGroup");
	private static final String FILTER_GROUP_KEY = "filterGroup";

	public FilterGroupReferenceConverter(MetadataManager metadataManager) {
		super(metadataManager, FILTER_CLASS_REF);
	}

	@Override
	public void convert(PageObject pageObject) {
		// Returning here keeps convert from calling ScriptUtils.isInherited, which throws when
		// either side has no metadata.
		if (outdatedClassRef) return;

		for (Script script : pageObject.getScripts()) {
			// Only a String is converted. A value already turned into an ObjectClassRef is left
			// alone, so a second run changes nothing. For example, "groups" becomes a reference
			// that prints as groups:component.filter.FilterGroup.
			if (ScriptUtils.isInherited(script, FILTER_CLASS_REF, metadataManager) && script.getProperties().getSimple(FILTER_GROUP_KEY) instanceof String objectId) {
				script.getProperties().put(FILTER_GROUP_KEY, new ObjectClassRef(objectId, FILTER_GROUP_CLASS_REF));
				logger.info("Filter script {} was successfully converted", script.getId());
			}
		}
	}
}
