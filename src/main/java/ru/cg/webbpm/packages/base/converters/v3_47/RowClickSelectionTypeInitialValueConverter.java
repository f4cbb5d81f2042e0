/*
 * Fills in a default row click selection type on grid scripts that lack one, and leaves any
 * existing value untouched. The constructor asks MetadataUtils once about the BaseGrid and
 * EditableGrid class refs and stores the answer. When that answer is true, convert does nothing.
 * Otherwise convert runs two independent inheritance checks, one for BaseGrid and one for
 * EditableGrid, and each reads the property and writes the default only when it is null.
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
 * Sets the initial row click selection type on grid scripts that have none
 */
public class RowClickSelectionTypeInitialValueConverter implements ScriptConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(RowClickSelectionTypeInitialValueConverter.class);

    private static final ClassRef GRID_CLASS_REF = ClassRef.ts("component", "BaseGrid");
    private static final ClassRef EDITABLE_GRID_CLASS_REF = ClassRef.ts("component.editablegrid", "EditableGrid");
    private static final String ROW_CLICK_SELECTION_TYPE_KEY = "rowClickSelectionType";
    private static final String ROW_CLICK_SELECTION_TYPE_VALUE = "SINGLE_SELECT_CLICK";

    private final MetadataManager metadataManager;
    /**
     * Set once in the constructor; when true, convert returns at once for every script this
     * instance sees.
     */
    private final boolean outdatedClassRef;

    public RowClickSelectionTypeInitialValueConverter(MetadataManager metadataManager) {
        this.metadataManager = metadataManager;
        ClassRef[] classRefs = {GRID_CLASS_REF, EDITABLE_GRID_CLASS_REF};
        this.outdatedClassRef = MetadataUtils.checkAbsenceOfScriptFromMetadata(classRefs, metadataManager, LOGGER);
    }

    @Override
    public void convert(Script script) {
        if (outdatedClassRef) return;

        // The two checks are not exclusive. A script that passes both gets the default from this
        // block, so the EditableGrid block below sees a non-null value and only logs that it was
        // already set.
        if (ScriptUtils.isInherited(script, GRID_CLASS_REF, metadataManager)) {
            // The cast throws ClassCastException if the stored value is not a String; a null
            // result means the property is unset.
            String value = (String) script.getProperties().getSimple(ROW_CLICK_SELECTION_TYPE_KEY);
            if (value != null) {
                LOGGER.info("BaseGrid script {} was successfully converted. Value has already been set to {}", script.getId(), value);
            } else {
                script.getProperties().put(ROW_CLICK_SELECTION_TYPE_KEY, ROW_CLICK_SELECTION_TYPE_VALUE);
                LOGGER.info("BaseGrid script {} was successfully converted. Value was set to {}", script.getId(), ROW_CLICK_SELECTION_TYPE_VALUE);
            }
        }

        if (ScriptUtils.isInherited(script, EDITABLE_GRID_CLASS_REF, metadataManager)) {
            String value = (String) script.getProperties().getSimple(ROW_CLICK_SELECTION_TYPE_KEY);
            if (value != null) {
                LOGGER.info("EditableGrid script {} was successfully converted. Value has already been set to {}", script.getId(), value);
            } else {
                script.getProperties().put(ROW_CLICK_SELECTION_TYPE_KEY, ROW_CLICK_SELECTION_TYPE_VALUE);
                LOGGER.info("EditableGrid script {} was successfully converted. Value was set to {}", script.getId(), ROW_CLICK_SELECTION_TYPE_VALUE);
            }
        }
    }
}
