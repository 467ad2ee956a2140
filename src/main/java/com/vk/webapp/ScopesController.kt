/*
 * Runs a mini app's permission request as a series of bottom sheets. requestScopes turns scope
 * names into descriptions and then opens a summary sheet. The descriptions are fetched once per
 * scope type and kept in a cache shared across instances. The summary's edit button opens a
 * multiple-choice sheet, and cancelling that sheet returns to the summary with the new selection.
 * The chosen scope names leave through onApprove and dismissal goes through onCancel; onFailure is
 * called only when the description fetch fails.
 */
package com.vk.webapp

import android.app.Activity
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import com.dalsaza.lite.R
import com.vk.api.apps.AppsGetScopes
import com.vk.core.dialogs.adapter.ModalAdapter
import com.vk.core.dialogs.adapter.ModalAdapterBinder
import com.vk.core.dialogs.adapter.ViewReferrer
import com.vk.core.dialogs.bottomsheet.ModalBottomSheet
import com.vk.core.dialogs.bottomsheet.ModalDialogInterface
import com.vk.core.extensions.join
import com.vk.core.ui.themes.VKThemeHelper
import com.vk.dto.common.data.ApiApplication
import com.vk.extensions.toSpannable
import com.vk.webapp.internal.data.ScopeType
import com.vk.webapp.internal.data.ScopeTypeBase
import java.lang.ref.WeakReference
import me.grishka.appkit.utils.V

/**
 * app supplies the icon for the summary sheet, and scopeType.type is both the key into the
 * description cache and the argument of the fetch request.
 */
class ScopesController(private val app: ApiApplication,
					   val scopeType: ScopeTypeBase) {

	/**
	 * Объект скоупа
	 *
	 * @property scope скоуп
	 * @property description описание
	 */
	class ScopeItem(val scope: String) {

		constructor(scope: String, description: String) : this(scope) {
			this.description = description
		}

		var description: String = ""
			private set

		/**
		 * Equality and hash use only scope, so two items with the same name but different
		 * descriptions are equal; the contains() checks in the sheets depend on this.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is ScopeItem) return false
			if (scope != other.scope) return false
			return true
		}

		override fun hashCode(): Int {
			return scope.hashCode()
		}

		override fun toString(): String {
			return "ScopeItem(scope=$scope)"
		}
	}

	fun requestScopes(activity: Activity,
					  scopes: List<String>,
					  onApprove: (List<String>) -> Unit,
					  onCancel: () -> Unit,
					  onFailure: (Throwable) -> Unit) {
		// An empty request skips the fetch and shows a summary with the generic info text, so
		// Allow then passes an empty list.
		if (scopes.isNotEmpty()) {
			if (scopeDescriptions[scopeType.type] == null) {
				// Only a weak reference is held while the request runs; if the activity is gone
				// when the result arrives, no sheet opens and no callback is called.
				val activityRef = WeakReference(activity)
				AppsGetScopes(scopeType.type).toUiObservable()
					.subscribe(
						{
							// An entry already stored by another request that finished first is
							// kept, and the sheet below reads whichever map was cached first.
							if (scopeDescriptions[scopeType.type] == null)
								scopeDescriptions[scopeType.type] = it

							val localActivity = activityRef.get()
							if (localActivity != null) {
								showScopesFromDescriptions(
									activity = localActivity,
									scopesMap = scopeDescriptions[scopeType.type]!!,
									onApprove = onApprove,
									onCancel = onCancel,
									scopes = scopes
								)
							}
						},
						{
							onFailure.invoke(it)
						}
					)
			} else {
				showScopesFromDescriptions(
					activity = activity,
					scopesMap = scopeDescriptions[scopeType.type]!!,
					onApprove = onApprove,
					onCancel = onCancel,
					scopes = scopes
				)
			}
		} else {
			showRequestSummarySheet(
				activity,
				onApprove,
				onCancel,
				emptyList(),
				emptyList()
			)
		}
	}

	private fun showScopesFromDescriptions(
		activity: Activity,
		scopesMap: Map<String, String>,
		onApprove: (List<String>) -> Unit,
		onCancel: () -> Unit,
		scopes: List<String>
	) {
		val transform = getScopeTransformer(scopesMap)
		val descriptions = ArrayList<ScopeItem>()
		// Names without a non-blank description are dropped and the order is kept. For example,
		// [friends, unknown] with only friends described yields one item.
		for (scope in scopes) {
			val scopeItem = transform(scope)
			if (scopeItem != null) {
				descriptions.add(scopeItem)
			}
		}
		// The described items serve as both the offered list and the preselected list.
		if (descriptions.isNotEmpty()) {
			showRequestSummarySheet(
				activity,
				onApprove,
				onCancel,
				descriptions,
				descriptions
			)
		} else {
			showRequestSummarySheet(
				activity,
				onApprove,
				onCancel,
				emptyList(),
				emptyList()
			)
		}
	}

	/** Показывает список скоупов с возможностью выбора **/
	private fun showEditScopesSheet(
		activity: Activity,
		onApprove: (List<String>) -> Unit,
		onCancel: () -> Unit,
		scopes: List<ScopeItem>,
		selected: List<ScopeItem>
	) {
		val sheetBuilder =
			ModalAdapter.Builder<ScopeItem>()
		sheetBuilder.setMultipleChoice()
		sheetBuilder.setLayout(R.layout.vkapps_item_scope, activity.layoutInflater)
		sheetBuilder.setBinder(
			ScopeAdapter()
		)
		val sheet = sheetBuilder.build()
		sheet.setItems(scopes)
		// Items are pre-checked by scope name, because ScopeItem equality compares only the name.
		scopes.withIndex().filter { selected.contains(it.value) }.forEach {
			sheet.checkItem(it.index)
		}
		ModalBottomSheet.Builder(activity).apply {
			setTitle(activity.getString(R.string.vk_apps_edit_scopes_title))
			setAdapter(sheet)
			setPositiveButton(R.string.vk_apps_access_allow) { onApprove.invoke(sheet.checkedItems.extractScopeNames()) }
			// Closing the editor reopens the summary with the current checks as its selection, so
			// edits survive going back, while the offered list stays the same.
			setOnCancelListener(ModalDialogInterface.OnCancelListener {
				showRequestSummarySheet(
					activity,
					onApprove,
					onCancel,
					scopes,
					sheet.checkedItems
				)
			})
			setContentSnapStrategy()
			show("scopesEdit")
		}
	}

	private fun showRequestSummarySheet(
		activity: Activity,
		onApprove: (List<String>) -> Unit,
		onCancel: () -> Unit,
		scopes: List<ScopeItem>,
		selected: List<ScopeItem>
	) {
		val headerRaw = SpannableString(activity.getString(R.string.vkapps_request))
		val headerColor = ForegroundColorSpan(VKThemeHelper.resolveColor(R.attr.header_text_primary))
		headerRaw.setSpan(headerColor, 0, headerRaw.length, 0)
		val aiAppScopes = scopeType is ScopeType
		val approved =
			selected.filter { scopeDescriptions[scopeType.type]?.containsKey(it.scope) ?: true }
		val approvedString =
			if (approved.isEmpty()) activity.getString(R.string.vk_apps_request_access_main_info)
			else approved.withIndex().map {
				if (it.index == 0) {
					it.value.description.capitalize()
				} else {
					it.value.description.decapitalize()
				}
			}.join(", ")
		val descriptionRaw = SpannableString(
			approvedString
				.plus(".")
		)
		val descriptionColor = ForegroundColorSpan(VKThemeHelper.resolveColor(R.attr.header_text_secondary))
		descriptionRaw.setSpan(descriptionColor, 0, descriptionRaw.length, 0)
		// Two line breaks drawn at 6 dp separate the header from the description.
		val spacing = SpannableString("\n\n")
		val spaceSize = AbsoluteSizeSpan(6, true)
		spacing.setSpan(spaceSize, 0, spacing.length, 0)

		val joinedSpan = SpannableStringBuilder()
		joinedSpan
			.append(headerRaw)
			.append(spacing)
			.append(descriptionRaw)
		ModalBottomSheet.Builder(activity).apply {
			val iconSize = app.icon.getImageByWidth(V.dp(72f))
			setIcon(iconSize.url)
			setTitle(scopeType.getTitle(activity))
			setMessage(joinedSpan.toSpannable())
			setPrimaryButton(
				activity.getString(R.string.vk_apps_access_allow),
				ModalDialogInterface.OnClickListener {
					// Allow passes the names of the filtered selection, not the full offered list.
					onApprove.invoke(approved.extractScopeNames())
				}
			)
			setOnCancelListener(ModalDialogInterface.OnCancelListener { onCancel.invoke() })
			// Both this disallow action and the edit action below go through setNegativeButton,
			// and the edit action is set second.
			if (aiAppScopes) setNegativeButton(activity.getString(R.string.vk_apps_access_disallow), ModalDialogInterface.OnClickListener {
				onCancel.invoke()
			})
			if (scopes.isNotEmpty()) {
				setNegativeButton(activity.getString(R.string.vk_apps_request_access_edit), ModalDialogInterface.OnClickListener {
					// The editor starts with only the approved items checked, so scopes left
					// unchecked in an earlier edit stay unchecked.
					showEditScopesSheet(activity, onApprove, onCancel, scopes, approved)
				})
			}
			show("scopesSummary")
		}
	}

	private class ScopeAdapter : ModalAdapterBinder<ScopeItem>() {
		/**
		 * Nothing is bound here; the checkbox text and state are set only in
		 * bindViewHolderChecked.
		 */
		override fun bindViewHolder(holder: ViewReferrer, item: ScopeItem, position: Int) {
		}

		override fun bindViewHolderChecked(
			holder: ViewReferrer,
			item: ScopeItem,
			position: Int,
			checked: Boolean
		) {
			super.bindViewHolderChecked(holder, item, position, checked)
			val check = holder.findView(R.id.checkbox) as CheckBox
			check.text = item.description.capitalize()
			check.isChecked = checked
		}

		override fun createViewHolder(itemView: View): ViewReferrer =
			ViewReferrer().also { it.setView(itemView) }
	}

	/**
	 * These members are shared by every controller instance, and nothing in this class removes
	 * entries from the description cache.
	 */
	private companion object {

		/**
		 * Keeps the collection's order and returns names only.
		 */
		fun Collection<ScopeItem>.extractScopeNames() = this.map { it.scope }

		/**
		 * The returned function gives null for names missing from the map or mapped to a blank
		 * description.
		 */
		fun getScopeTransformer(scopesDescriptions: Map<String, String>): (String) -> ScopeItem? {
			return {
				val description = scopesDescriptions[it]
				if (!description.isNullOrBlank()) ScopeItem(
					it, description
				) else null
			}
		}

		/** Локальный кеш описаний скоупов по типу скоупа **/
		val scopeDescriptions: MutableMap<String, Map<String, String>> = HashMap()
	}
}
