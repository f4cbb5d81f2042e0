/*
 * Adds default loading overlay settings to grid scripts: an overlay type and two overlay messages,
 * one shown while data loads and one shown when there are no rows. The constructor stores one
 * MetadataUtils flag for the BaseGrid class ref, and convert returns early for every script while
 * it is true. For a script that ScriptUtils reports as inheriting from BaseGrid, the three
 * properties are handled one after another and independently: a present value is kept and logged,
 * and a null one gets its default.
 */
package ru.cg.webbpm.packages.base.converters.v3_55;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cg.webbpm.packages.base.converters.util.MetadataUtils;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.ScriptConverter;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Sets initial loading overlay values on grid scripts that have none
 */
public class LoadingOverlayTypeInitialValueConverter implements ScriptConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(LoadingOverlayTypeInitialValueConverter.class);

    private static final ClassRef GRID_CLASS_REF = ClassRef.ts("component", "BaseGrid");
    private static final String LOADING_OVERLAY_TYPE_KEY = "loadingOverlayType";
    private static final String LOADING_OVERLAY_TYPE_VALUE = "TEXT_OVERLAY";
    /**
     * Both message defaults are fixed Russian-language texts, written as-is into the script
     * properties.
     */
    private static final String LOADING_OVERLAY_ON_LOAD_KEY = "loadingOverlayMessage";
    private static final String LOADING_OVERLAY_ON_LOAD_VALUE = "Загрузка данных, пожалуйста подождите..";
    private static final String LOADING_OVERLAY_NO_DATA_KEY = "noRowsOverlayMessage";
    private static final String LOADING_OVERLAY_NO_DATA_VALUE = "Данные отсутствуют";

    private final MetadataManager metadataManager;
    /**
     * Computed once in the constructor; true turns convert into a no-op.
     */
    private final boolean outdatedClassRef;

    public LoadingOverlayTypeInitialValueConverter(MetadataManager metadataManager) {
        this.metadataManager = metadataManager;
        ClassRef[] classRefs = {GRID_CLASS_REF};
        this.outdatedClassRef = MetadataUtils.checkAbsenceOfScriptFromMetadata(classRefs, metadataManager, LOGGER);
    }

    @Override
    public void convert(Script script) {
        if (outdatedClassRef) return;

        if (ScriptUtils.isInherited(script, GRID_CLASS_REF, metadataManager)) {
            // Each of the three reads casts to String, so a stored value of another type throws
            // ClassCastException before the later properties are reached.
            String loadingOverlayType = (String) script.getProperties().getSimple(LOADING_OVERLAY_TYPE_KEY);
            if (loadingOverlayType != null) {
                LOGGER.info("BaseGrid script {} was successfully converted. Value has already been set to {}", script.getId(), loadingOverlayType);
            } else {
                script.getProperties().put(LOADING_OVERLAY_TYPE_KEY, LOADING_OVERLAY_TYPE_VALUE);
                LOGGER.info("BaseGrid script {} was successfully converted. Value was set to {}", script.getId(), LOADING_OVERLAY_TYPE_VALUE);
            }

            // Checked separately from the type above, so a script that already has an overlay type
            // but no message still gets the default message. For example, a set type with both
            // messages null keeps the type and fills both messages.
            String loadingOverlayMessage = (String) script.getProperties().getSimple(LOADING_OVERLAY_ON_LOAD_KEY);
            if (loadingOverlayMessage != null) {
                LOGGER.info("BaseGrid script {} was successfully converted. Value has already been set to {}", script.getId(), loadingOverlayMessage);
            } else {
                script.getProperties().put(LOADING_OVERLAY_ON_LOAD_KEY, LOADING_OVERLAY_ON_LOAD_VALUE);
                LOGGER.info("BaseGrid script {} was successfully converted. Value was set to {}", script.getId(), LOADING_OVERLAY_ON_LOAD_VALUE);
            }

            String noRowsOverlayMessage = (String) script.getProperties().getSimple(LOADING_OVERLAY_NO_DATA_KEY);
            if (noRowsOverlayMessage != null) {
                LOGGER.info("BaseGrid script {} was successfully converted. Value has already been set to {}", script.getId(), noRowsOverlayMessage);
            } else {
                script.getProperties().put(LOADING_OVERLAY_NO_DATA_KEY, LOADING_OVERLAY_NO_DATA_VALUE);
                LOGGER.info("BaseGrid script {} was successfully converted. Value was set to {}", script.getId(), LOADING_OVERLAY_NO_DATA_VALUE);
            }
        }
    }
}
