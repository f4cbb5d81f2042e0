/*
 * Gives editable grid scripts a default row edition type when they have none. The constructor
 * computes one flag from MetadataUtils for the EditableGrid class ref, and convert skips every
 * script while that flag is true. Otherwise, each script that ScriptUtils reports as inheriting
 * from EditableGrid has its property read, and it is set to the default only if it is null.
 */
package ru.cg.webbpm.packages.base.converters.v3_47;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cg.webbpm.packages.base.converters.util.MetadataUtils;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.ScriptConverter;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Sets the initial row edition type on editable grid scripts that have none
 */
public class RowEditionTypeInitialValueConverter implements ScriptConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(RowEditionTypeInitialValueConverter.class);

    private static final ClassRef EDITABLE_GRID_CLASS_REF = ClassRef.ts("component.editablegrid", "EditableGrid");
    private static final String ROW_EDITION_TYPE_KEY = "rowEditionType";
    private static final String ROW_EDITION_TYPE_VALUE = "DOUBLE_CLICK";

    private final MetadataManager metadataManager;
    private final boolean outdatedClassRef;

    public RowEditionTypeInitialValueConverter(MetadataManager metadataManager) {
        this.metadataManager = metadataManager;
        ClassRef[] classRefs = {EDITABLE_GRID_CLASS_REF};
        this.outdatedClassRef = MetadataUtils.checkAbsenceOfScriptFromMetadata(classRefs, metadataManager, LOGGER);
    }

    @Override
    public void convert(Script script) {
        // Decided at construction, so one converter instance either handles all scripts or none.
        if (outdatedClassRef) return;

        if (ScriptUtils.isInherited(script, EDITABLE_GRID_CLASS_REF, metadataManager)) {
            // An existing value is kept as is, so a repeated run only logs. A value that is not a
            // String fails the cast.
            String value = (String) script.getProperties().getSimple(ROW_EDITION_TYPE_KEY);
            if (value != null) {
                LOGGER.info("EditableGrid script {} was successfully converted. Value has already been set to {}", script.getId(), value);
            } else {
                script.getProperties().put(ROW_EDITION_TYPE_KEY, ROW_EDITION_TYPE_VALUE);
                LOGGER.info("EditableGrid script {} was successfully converted. Value was set to {}", script.getId(), ROW_EDITION_TYPE_VALUE);
            }
        }
    }
}
